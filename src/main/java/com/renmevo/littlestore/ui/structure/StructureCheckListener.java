/*
 * Keeps the import fragment's selection in step with row checkboxes. The structure is taken from
 * the checkbox tag set in ContactImportAdapter, and it is added to the selection when checked or
 * removed when unchecked.
 */
package com.renmevo.littlestore.ui.structure;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renmevo.littlestore.bean.LSStructure;

class StructureCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ContactImportAdapter adapter;

    StructureCheckListener(ContactImportAdapter contactimportadapter) {
        super();
        adapter = contactimportadapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        CheckBox checkbox = (CheckBox) compoundbutton;
        // The tag was set in ContactImportAdapter.bindChildView before this listener was attached.
        LSStructure structure = (LSStructure) checkbox.getTag();
        // Reads the checkbox state directly; it matches the flag passed in.
        if (checkbox.isChecked()) {
            adapter.fragment.addSelected(structure);
        } else {
            adapter.fragment.removeSelected(structure);
        }
    }
}
