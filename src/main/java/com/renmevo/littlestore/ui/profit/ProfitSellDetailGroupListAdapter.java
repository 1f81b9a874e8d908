/*
 * Binds goods rows in a sale's detail. Each LSUITransListItemInGoods shows its title, a subtitle
 * built from version, quantity, unit and price, and its money-formatted balance, with the arrow
 * hidden.
 */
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
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		
		LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(t.getTitle());

		// A null or blank version adds nothing; version "A" adds "A / " before the quantity.
		String version = (t.getVersion() == null || t.getVersion().trim().length() <= 0) ? "" : String.format("%s / ", t.getVersion());
		holder.tvSubTitle.setVisibility(View.VISIBLE);
		// Example: version "A", quantity 2 and unit "kg" read "A / 2kg * " followed by the
		// formatted price.
		holder.tvSubTitle.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(t.getQuantity()), t.getUnit(), AppHelper.formatMoney(t.getPrice())));
		
		holder.tvAmount.setText(AppHelper.formatMoney(t.getBalance()));
		
		holder.ivArrow.setVisibility(View.GONE);
	}
}
