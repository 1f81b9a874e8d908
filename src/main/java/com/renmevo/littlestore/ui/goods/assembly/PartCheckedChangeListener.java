/*
 * Keeps the parts fragment's selection in step with a row checkbox. The part stored in the
 * checkbox tag goes to toggleSelection when checked and to removeSelected when unchecked.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renmevo.littlestore.bean.LSGoodsPart;

class PartCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener
{

    final PartsChoiceAdapter adapter;

    PartCheckedChangeListener(PartsChoiceAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked)
    {
        CheckBox checkBox = (CheckBox) buttonView;
        // PartsChoiceAdapter sets the tag to the row's part before it attaches this listener.
        LSGoodsPart part = (LSGoodsPart) checkBox.getTag();
        if (checkBox.isChecked())
        {
            adapter.fragment3.toggleSelection(part);
        } else
        {
            adapter.fragment3.removeSelected(part);
        }
    }

}
