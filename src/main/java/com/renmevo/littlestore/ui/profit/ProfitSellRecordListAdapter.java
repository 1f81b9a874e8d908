/*
 * Binds goods rows of the sale record list. The first child of the first group shows only its
 * title, with a blank amount and a hidden subtitle. Every other row looks up its LSGoods by ID
 * through the fragment's bizApp to get the version. It then shows version, quantity, unit and a
 * price chosen by DoubleUtils.selectValue, plus the balance.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class ProfitSellRecordListAdapter extends GroupListAdapter {
	final LSProfitSellRecordListFragment sellRecordFragment;
	
	public ProfitSellRecordListAdapter(LSProfitSellRecordListFragment sellRecordFragment, Context context, ArrayList source) {
		super(context, source);
		this.sellRecordFragment = sellRecordFragment;
	}
	
	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(t.getTitle());
		
		// Only position (0, 0) takes this branch; other children of group 0 are bound as goods
		// rows.
		if (groupPosition == 0 && childPosition == 0) {
			holder.tvAmount.setText("");
			holder.tvSubTitle.setVisibility(View.GONE);
		} else {
			// The version comes from the stored goods rather than from the row, so this lookup
			// runs on every bind of such a row.
			LSGoods g = sellRecordFragment.bizApp.getGoodsBiz().getGoods(t.getID());
			String version = (g.getVersion() == null || g.getVersion().trim().length() <= 0) ? "" : String.format("%s / ", g.getVersion());
			holder.tvSubTitle.setVisibility(View.VISIBLE);
			holder.tvSubTitle.setText(String.format("%s%s%s * %s", version, AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(t.getQuantity())), t.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(t.getPrice(), t.getQuantity(), t.getBalance()))));
			holder.tvAmount.setText(AppHelper.formatMoney(DoubleUtils.normalizeNearZero(t.getBalance())));
		}
	}
}
