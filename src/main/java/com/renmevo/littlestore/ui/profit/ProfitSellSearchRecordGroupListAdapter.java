/*
 * Binds goods search results. Each LSUITransListItemInGoods shows its title, a subtitle of
 * version, quantity, unit and a price chosen by DoubleUtils.selectValue, and its money-formatted
 * balance, with the arrow shown.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

class ProfitSellSearchRecordGroupListAdapter extends TransListAdapter {
	final LSProfitSellSearchRecordGroupListFragment sellSearchRecordFragment;
	
	ProfitSellSearchRecordGroupListAdapter(LSProfitSellSearchRecordGroupListFragment sellSearchRecordFragment, Context context, ArrayList source) {
		super(context, source);
		this.sellSearchRecordFragment = sellSearchRecordFragment;
	}
	
	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// No parent bind is called, so every field used here is set in this method.
		LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(t.getTitle());

		// The version is read from the row itself; a null or blank version adds nothing, and "A"
		// adds "A / " in front of the quantity.
		String version = (t.getVersion() == null || t.getVersion().trim().length() <= 0) ? "" : String.format("%s / ", t.getVersion());
		holder.tvSubTitle.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(t.getQuantity())), t.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(t.getPrice(), t.getQuantity(), t.getBalance()))));
		
		holder.tvAmount.setText(AppHelper.formatMoney(DoubleUtils.normalizeNearZero(t.getBalance())));
		
		// Shown for every row, unlike the detail adapters in this package, which hide it.
		holder.ivArrow.setVisibility(View.VISIBLE);
	}
}
