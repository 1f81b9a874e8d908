/*
 * Checkbox variant of the expandable cell adapter: every child uses
 * ls_multi_choice_sub_title_value_cell and gets a MultiChoiceCellHolder.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;
import com.renmevo.littlestore.ui.common.list.MultiChoiceCellHolder;

import java.util.ArrayList;

/**
 * 带选择框的多选分组列表
 */
public class MultiChoiceCellAdapter extends BaseExpandableCellAdapter {

    public MultiChoiceCellAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_multi_choice_sub_title_value_cell;
    }

    @Override
    protected BaseListViewHolder createHolder() {
        // Being a ListCellHolder, this holder also looks up cbIcon, so subclasses can cast holder
        // to reach the checkbox.
        return new MultiChoiceCellHolder();
    }
}
