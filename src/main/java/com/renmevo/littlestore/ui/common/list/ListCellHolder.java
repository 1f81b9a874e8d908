/*
 * Cell holder that does the base lookups and then also finds the checkbox with id cbIcon, which is
 * null when the layout lacks it.
 */
package com.renmevo.littlestore.ui.common.list;

import android.view.View;
import android.widget.CheckBox;

import com.renmevo.ccqglittlestore.R;

/**
 * 带选择框的单元格
 */
public class ListCellHolder extends BaseListViewHolder {
    public CheckBox checkBox;

    @Override
    public void findViews(View cell) {
        super.findViews(cell);
        checkBox = (CheckBox) cell.findViewById(R.id.cbIcon);
    }
}
