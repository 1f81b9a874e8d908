/*
 * Binds order-record rows in the image-and-subtitle cell, showing each record's display title,
 * date text and amount, with the arrow hidden. It works with any LSUITransListOrderRecordExt,
 * including the profit rows grouped by category, fixed asset, counterparty or price tag.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

public class ProfitOrderRecordAdapter extends BaseExpandableAdapter {

    public ProfitOrderRecordAdapter(Context context, ArrayList groupItems) {
        super(context, groupItems);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_image_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, lastChild, convertView, parent);
        // currentItem is set by the base binding above, so this cast must come after it.
        LSUITransListOrderRecordExt record = (LSUITransListOrderRecordExt)currentItem;
        holder.tvTitle.setText(record.getDisplayTitle());
        // The title is read before the date text, so counterparty rows have loaded their structure
        // by now. Unlike the detail adapter, the subtitle stays visible even when empty.
        holder.tvSubTitle.setText(record.getDateText());
        holder.tvAmount.setText(record.getAmountText());

        holder.ivArrow.setVisibility(View.GONE);
    }
}
