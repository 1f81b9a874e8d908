/*
 * List adapter for stock cost adjustment rows. Every child uses the same cell layout, and each
 * row's text comes from an LSUIAdjustCostOrder built by AdjustCostDataProvider.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

// rows of the stock cost adjustment lists: order key, goods, old > new cost, amount
public class AdjustCostListAdapter extends BaseExpandableAdapter {

    public AdjustCostListAdapter(Context context, ArrayList groups) {
        super(context, groups);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_image_sub_title_detail_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View listRow, ViewGroup parent) {
        // The parent call comes first; currentItem and holder, which are read below, are fields of
        // the base adapter.
        super.bindChildView(groupPosition, childPosition, isLastChild, listRow, parent);

        // This cast throws ClassCastException if a group holds anything other than
        // LSUIAdjustCostOrder.
        LSUIAdjustCostOrder item = (LSUIAdjustCostOrder) this.currentItem;

        holder.tvTitle.setText(item.getGroupTitleText());
        holder.tvSubTitle.setText(item.getCostChangeText());
        holder.tvDate.setText(item.getDateText());
        holder.tvAmount.setText(item.getAmountText());
    }
}
