/*
 * Renders the storage choice list as plain name rows without the arrow, with group headers
 * collapsed to zero height. It builds on the selection handling of SelectableExpandableAdapter and
 * holds the owning LSStorageChoiceListFragment, which the methods here do not read.
 */
package com.renmevo.littlestore.ui.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

class StorageChoiceAdapter extends SelectableExpandableAdapter {
    final LSStorageChoiceListFragment fragment;

    public StorageChoiceAdapter(LSStorageChoiceListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);
        this.fragment = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // The cast holds for every child built by LSStorageChoiceListFragment.getDataList,
        // including the all entry with ID 0.
        LSStorage item = (LSStorage) getChild(groupPosition, childPosition);

        // Only the title is set here; tvDate keeps whatever the base binding gives it.
        holder.tvTitle.setText(item.getName());
        holder.ivArrow.setVisibility(View.GONE);
    }

    // Group headers are hidden behind a zero-height view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored.
        View v = new View(this.context);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return v;
    }
}
