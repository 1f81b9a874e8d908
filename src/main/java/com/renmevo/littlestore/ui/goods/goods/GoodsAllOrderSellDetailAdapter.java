/*
 * Adapter for an expandable list whose child rows are LSUITransListOrderRecordExt records: it
 * chooses a child layout per record and fills the title, date and amount views from that record's
 * display text. A record with a non-empty subtitle gets the detail layout and also has its
 * subtitle written; any other record gets the plain layout, and the arrow is hidden on every row.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsAllOrderSellDetailAdapter extends BaseExpandableAdapter {

    final LSGoodsAllOrderSellDetailGroupListFragment fragment;

    GoodsAllOrderSellDetailAdapter(LSGoodsAllOrderSellDetailGroupListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);

        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        // Casts currentItem, so every child in groups must be an LSUITransListOrderRecordExt whose
        // getSubtitle does not return null.
        return ((LSUITransListOrderRecordExt) currentItem).getSubtitle().length() > 0 ? R.layout.ls_list_image_sub_title_detail_cell
                : R.layout.ls_list_image_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        LSUITransListOrderRecordExt uiRecord = (LSUITransListOrderRecordExt) currentItem;
        holder.tvTitle.setText(uiRecord.getDisplayTitle());
        holder.tvDate.setText(uiRecord.getDateText());
        holder.tvAmount.setText(uiRecord.getAmountText());
        holder.ivArrow.setVisibility(View.GONE);
        // Skips the write when the holder has no tvSubTitle view.
        if (uiRecord.getSubtitle().length() > 0 && holder.tvSubTitle != null) {
            holder.tvSubTitle.setText(uiRecord.getSubtitle());
        }
    }

}
