/*
 * Group adapter whose child selection can be switched off with setSelectable.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 基础信息（账户、分类、货品、往来单位…）的分组列表，可标出选中的条目
 */
public class SelectableExpandableAdapter extends GroupListAdapter {
    protected boolean selectable = true;

    public SelectableExpandableAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setSelectedChild(int groupPosition, int childPosition) {
        // While selection is off, calls are ignored and any earlier selection stays as it was;
        // turning selection off does not clear it.
        if (selectable) {
            super.setSelectedChild(groupPosition, childPosition);
        }
    }
}
