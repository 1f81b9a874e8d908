/*
 * Group adapter whose headers are blank spacers between the groups.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;

import java.util.ArrayList;

/**
 * 组之间只留空白间隔的分组列表
 */
public class SpacerGroupAdapter extends GroupListAdapter {

    public SpacerGroupAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View spacer = new View(context);
        // The first group gets no gap, so the list starts flush, and each later group is preceded
        // by AppHelper.dimensionToPx(context, 10) pixels. A new spacer is created on every call.
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                groupPosition == 0 ? 0 : AppHelper.dimensionToPx(context, 10)));
        return spacer;
    }
}
