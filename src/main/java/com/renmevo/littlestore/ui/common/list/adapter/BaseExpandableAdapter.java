/*
 * Group adapter whose child rows all use ls_list_image_sub_title_cell and which records the group
 * of the row being built.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;

/**
 * 明细（交易）分组列表
 */
public class BaseExpandableAdapter extends GroupListAdapter {
    protected LSUITransComplexItem group;

    public BaseExpandableAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_image_sub_title_cell;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Set before the base class inflates and binds the row, so bindChildView and afterBind
        // overrides can read that row's group from this field.
        group = (LSUITransComplexItem) getGroup(groupPosition);
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }
}
