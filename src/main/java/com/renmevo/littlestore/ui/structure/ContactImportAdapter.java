/*
 * Shows contacts as checkable rows for import into the owning import fragment. Each row is bound
 * to one LSStructure, which is stored as the checkbox tag. Its checked state is worked out from
 * the fragment's selectedStructures list. Every bound checkbox gets a StructureCheckListener,
 * which reads that tag and adds the structure to the fragment's selection or removes it.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.ListCellHolder;
import com.renmevo.littlestore.ui.common.list.adapter.MultiChoiceCellAdapter;

import java.util.ArrayList;

class ContactImportAdapter extends MultiChoiceCellAdapter {
    /**
     * Owning import screen, whose selectedStructures list decides each row's checked state;
     * StructureCheckListener reaches it through this field.
     */
    final LSContactImportStructureListFragment fragment;

    public ContactImportAdapter(
            LSContactImportStructureListFragment contactimportstructurelistfragment, Context context,
            ArrayList arraylist) {
        super(context, arraylist);
        fragment = contactimportstructurelistfragment;
    }

    @Override
    protected int getChildLayoutResId(int i, int j) {
        return R.layout.ls_multi_choice_sub_title_value_cell;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        LSStructure structure = (LSStructure) getChild(i, j);

        ListCellHolder holder = (ListCellHolder) this.holder;
        // The tag is how StructureCheckListener learns which structure a toggled checkbox belongs
        // to.
        holder.checkBox.setTag(structure);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setOnCheckedChangeListener(new StructureCheckListener(this));
        // Ends true only if some selected structure has the same ID as this row, since the loop
        // breaks on the first match; an empty selection leaves it false.
        boolean flag1 = false;
        for (int k = 0; k < fragment.selectedStructures.size(); k++) {
            LSStructure structure1 = (LSStructure) fragment.selectedStructures.get(k);
            if (structure.getID() == structure1.getID()) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            if (flag1) {
                break;
            }
        }
        holder.checkBox.setChecked(flag1);
        holder.tvTitle.setText(structure.getName());
        // Subtitle, value and arrow are blanked so the multi-choice layout shows only the name and
        // checkbox.
        holder.tvSubTitle.setVisibility(View.GONE);
        holder.tvValue.setText("");
        holder.ivArrow.setVisibility(View.GONE);
    }


}
