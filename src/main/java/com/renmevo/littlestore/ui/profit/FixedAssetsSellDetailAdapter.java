/*
 * Binds each child row of an expandable list to a fixed-asset sale item. Each row shows the item's
 * title, a subtitle with the sale price and the current value, and the profit or loss amount as
 * money.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedProfit;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class FixedAssetsSellDetailAdapter extends BaseExpandableAdapter {
    final LSProfitFixedAssetsSellDetailGroupListFragment fixedAssetsFragment;

    FixedAssetsSellDetailAdapter(LSProfitFixedAssetsSellDetailGroupListFragment fragment, Context context, ArrayList groupItems) {
        super(context, groupItems);
        this.fixedAssetsFragment = fragment;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        // The base binding runs first, so the holder's views belong to this row before its fields
        // are filled.
        super.bindChildView(groupPosition, childPosition, lastChild, convertView, parent);
        LSUITransListItemInFixedProfit item = (LSUITransListItemInFixedProfit) getChild(groupPosition, childPosition);
        holder.tvTitle.setText(item.getTitle());
        // The label reads "sale price %s / current value %s". The current value is costs minus the
        // cleared amount: costs 1000 and cleared 300 show 700.
        holder.tvSubTitle.setText(String.format("售价 %s /现值 %s", AppHelper.formatMoney(item.getSellAmount()), AppHelper.formatMoney(item.getCosts()-item.getClearAmount())));
        holder.tvAmount.setText(AppHelper.formatMoney(item.getProfitLossAmount()));

        holder.ivArrow.setVisibility(View.GONE);

    }
}
