/*
 * Renders the storage management list. Each row shows the storage name, a "默认" marker when the
 * storage is the default one, and a visible arrow showing that the row opens the editor. Group
 * headers collapse to zero height.
 */
package com.renmevo.littlestore.ui.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class StorageListAdapter extends SelectableExpandableAdapter {
    public StorageListAdapter(Context context, ArrayList groups) {
        super(context, groups);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // The cast requires every child to be an LSStorage.
        LSStorage item = (LSStorage) getChild(groupPosition, childPosition);

        holder.tvTitle.setText(item.getName());
        // Non-default rows get an empty string, so the marker appears only on the default storage.
        holder.tvDate.setText(item.getIsDefault() ? "默认" : "");
        // The arrow is set visible on every bind, unlike the two choice adapters, which hide it.
        holder.ivArrow.setVisibility(View.VISIBLE);
    }

    // Group headers are hidden behind a zero-height view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = new View(this.context);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return v;
    }
}
