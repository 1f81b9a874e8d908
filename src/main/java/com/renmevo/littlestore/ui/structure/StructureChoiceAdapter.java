/*
 * Structure list for picking a party. It hides the row arrow and shows group headers with titles.
 * The first group is an exception when its title is "*" or null: it gets a zero-height header, so
 * ungrouped entries appear without a heading.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;

class StructureChoiceAdapter extends StructureAdapter {
    final LSStructureChoiceListFragment fragment;

    public StructureChoiceAdapter(
            LSStructureChoiceListFragment structurechoicelistfragment, Context context,
            ArrayList arraylist) {
        super(context, arraylist);
        fragment = structurechoicelistfragment;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        super.bindChildView(i, j, flag, view, viewgroup);
        // Picking a row selects it rather than drilling into it, so the arrow is removed after the
        // base bind.
        holder.ivArrow.setVisibility(View.GONE);
    }


    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        LSUITransComplexItem complexItem = (LSUITransComplexItem) getGroup(i);
        String title = complexItem.getTitle();

        View groupView = null;
        // the leading "*" group gets an empty, zero-height header
        if (i == 0 && ("*".equals(title) || title == null)) {
            groupView = new View(context);
            groupView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, 0));
        } else {
            groupView = getGroupTitleView(i, complexItem.getTitle());
        }
        return groupView;
    }

}
