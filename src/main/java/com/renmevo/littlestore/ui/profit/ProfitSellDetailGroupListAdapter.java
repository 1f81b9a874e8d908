package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class ProfitSellDetailGroupListAdapter extends BaseExpandableAdapter {
	final LSProfitSellDetailGroupListFragment sellDetailFragment;
	
	ProfitSellDetailGroupListAdapter(LSProfitSellDetailGroupListFragment sellDetailFragment, Context context, ArrayList source) {
		super(context, source);
		this.sellDetailFragment = sellDetailFragment;
	}
	
	@Override
	protected void bindCell(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		super.bindCell(groupPosition, childPosition, isLastChild, view, parent);
		
		LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
		viewHolder.titleView.setText(t.getTitle());

		String version = (t.getVersion() == null || t.getVersion().trim().length() <= 0) ? "" : String.format("%s / ", t.getVersion());
		viewHolder.subTitleView.setVisibility(View.VISIBLE);
		viewHolder.subTitleView.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(t.getQuantity()), t.getUnit(), AppHelper.formatMoney(t.getPrice())));
		
		viewHolder.amountView.setText(AppHelper.formatMoney(t.getBalance()));
		
		viewHolder.indicatorView.setVisibility(View.GONE);
	}
}
