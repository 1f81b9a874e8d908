/*
 * Adapter for a goods storage record list whose rows depend on the fragment's transaction item. An
 * item ID of 0 shows money balances with an arrow, and any other ID shows quantities in that
 * item's unit. Group headers are zero-height views, so only child rows are visible.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class StorageRecordAdapter extends GroupListAdapter {

    final LSGoodsStorageRecordListFragment fragment;

    StorageRecordAdapter(LSGoodsStorageRecordListFragment fragment,
                         Context context,
                         ArrayList groupList) {
        super(context, groupList);
        this.fragment = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        LSUITransListItemInGoods listItem = (LSUITransListItemInGoods) getChild(
                groupPosition, childPosition);

        holder.tvTitle.setText(listItem.getTitle());
        // Only an ID of exactly 0 takes this branch, and the ID is read from the fragment again on
        // every bind.
        if(this.fragment.transItem.getID() == 0){
            holder.tvAmount.setText(AppHelper.formatMoney(listItem.getBalance()));

            holder.ivArrow.setVisibility(View.VISIBLE);

        }else{
            // The quantity is followed by the fragment item's unit, not the row's own unit; for
            // example "12" and "kg" give "12kg".
            holder.tvAmount.setText(String.format("%s%s", AppHelper.formatDecimal(listItem.getQuantity()), this.fragment.transItem.getUnit()));
            holder.ivArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View v = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are selectable for IDs of 0 or below, so a negative ID gives selectable rows that
        // are bound in the quantity style.
        return this.fragment.transItem.getID() <= 0;
    }
}
