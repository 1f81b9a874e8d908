/*
 * Group adapter that hides every group header.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 不显示组标题的分组列表
 */
public class PlainGroupAdapter extends GroupListAdapter {

    public PlainGroupAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null title makes getGroupTitleView return a zero-height view, so the groups run
        // together with no header.
        return getGroupTitleView(groupPosition, null);
    }
}
