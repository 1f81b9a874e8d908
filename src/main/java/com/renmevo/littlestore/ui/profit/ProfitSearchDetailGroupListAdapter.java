package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitSearchDetailGroupListAdapter extends
		BaseExpandableAdapter {
	final LSProfitSearchDetailGroupListFragment searchDetailFragment;
	
	ProfitSearchDetailGroupListAdapter(LSProfitSearchDetailGroupListFragment searchDetailFragment, Context context, ArrayList source) {
		super(context, source);
		this.searchDetailFragment = searchDetailFragment;
	}

	@Override
	protected int getCellLayoutId(int groupPosition, int childPosition) {
		if (searchDetailFragment.selectedIndex == 3 || searchDetailFragment.selectedIndex == 4
				|| searchDetailFragment.listMode == 3) {
			return super.getCellLayoutId(groupPosition, childPosition);
		} else {
			return R.layout.ls_list_image_title_cell;
		}
	}
	
	@Override
	protected void bindCell(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		super.bindCell(groupPosition, childPosition, isLastChild, view, parent);
		
		switch(searchDetailFragment.selectedIndex) {
		case 1:
		case 2:
			if (currentItem.getID() == -2) {
				LSUITransListItemInTrans t = (LSUITransListItemInTrans)currentItem;
				viewHolder.titleView.setText(t.getTitle());
				viewHolder.amountView.setText(AppHelper.formatMoney(t.getAmount()));
			} else {
				LSUITransListOrderRecordExt t = (LSUITransListOrderRecordExt)currentItem;
				viewHolder.indicatorView.setVisibility(View.GONE);
				viewHolder.titleView.setText(t.getDisplayTitle());
				viewHolder.amountView.setText(t.getAmountText());
				if (searchDetailFragment.listMode == 3) {
					viewHolder.subTitleView.setVisibility(View.VISIBLE);
					viewHolder.subTitleView.setText(t.getDateText());
				}
			}
			break;
		default: {
			LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
			viewHolder.titleView.setText(t.getTitle());
			viewHolder.subTitleView.setText(String.format("%s%s * %s", AppHelper.formatDecimal(t.getQuantity()), t.getUnit(), AppHelper.formatMoney(t.getPrice())));
			viewHolder.amountView.setText(AppHelper.formatMoney(t.getBalance()));
		}
		}
		
		viewHolder.indicatorView.setVisibility(View.GONE);
	}
}
