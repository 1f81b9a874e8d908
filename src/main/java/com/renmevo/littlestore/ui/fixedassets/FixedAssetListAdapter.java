/*
 * Shows fixed assets in an expandable list whose group headers take up no space, so the rows read
 * as one flat list of asset names. Child rows keep the parent's layout and binding. The asset name
 * is written into the holder's title after that binding has run, so it replaces whatever title the
 * parent set. Selection starts off, and the subclasses turn it on.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class FixedAssetListAdapter extends SelectableExpandableAdapter {

    public FixedAssetListAdapter(Context context, ArrayList data) {
        super(context, data);
        // Subclasses set selectable to true only after this constructor returns, so their value
        // wins.
        this.selectable = false;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return super.getChildLayoutResId(groupPosition, childPosition);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        // Every child returned by getChild must be an LSFixedAssets, or this cast throws
        // ClassCastException.
        LSFixedAssets item = (LSFixedAssets) this.getChild(groupPosition, childPosition);

        this.holder.tvTitle.setText(item.getName());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // group headers are hidden: zero-height placeholder view
        View groupView = new View(this.context);
        // Full width and zero height keep a group row in the list without taking screen space. A
        // new View is built on every call, and convertView is never reused.
        groupView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return groupView;
    }

}
