/*
 * Binds capital-stock transaction items to the child rows of the grouped list shown by
 * LSCSDividendChangeRecordListFragment, filling a date label and an amount for each row.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital;
import com.renmevo.littlestore.ui.common.list.adapter.SpacerGroupAdapter;

import java.util.ArrayList;

class DividendListAdapter extends SpacerGroupAdapter {

    final LSCSDividendChangeRecordListFragment fragment;

    DividendListAdapter(LSCSDividendChangeRecordListFragment fragment, Context context, ArrayList list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        LSUITransListItemInCapital item = (LSUITransListItemInCapital)getChild(groupPosition, childPosition);
        // Builds the date from the month formatted with pattern "M" and the item's day, so month 3
        // and day 5 give 3月5日.
        holder.tvDate.setText(String.format("%s月%s日", AppHelper.formatDate("M", item.getTransDate()), item.getDay()));
        holder.tvAmount.setText(String.valueOf(item.getAmount()));
    }
}
