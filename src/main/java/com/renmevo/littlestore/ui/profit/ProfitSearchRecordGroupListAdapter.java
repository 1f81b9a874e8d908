package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitSearchRecordGroupListAdapter extends
		TransListAdapter {
	final LSProfitSearchRecordGroupListFragment searchRecordFragment;
	
	ProfitSearchRecordGroupListAdapter(LSProfitSearchRecordGroupListFragment searchRecordFragment, Context context, ArrayList source) {
		super(context, source);
		this.searchRecordFragment = searchRecordFragment;
	}

	@Override
	protected int getCellLayoutId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}
	
	@Override
	protected void bindCell(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		LSUITransListOrderRecordExt r = (LSUITransListOrderRecordExt)getChild(groupPosition, childPosition);
		viewHolder.titleView.setText(r.getDisplayTitle());
		
		if (searchRecordFragment.listMode == 3) {
			viewHolder.subTitleView.setVisibility(View.VISIBLE);
			viewHolder.subTitleView.setText(r.getContent());
			viewHolder.amountView.setText(AppHelper.formatMoney(r.getAmount()));
		} else {
			if (r.getDateText().length() > 0) {
				viewHolder.subTitleView.setText(r.getDateText());
				viewHolder.subTitleView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.subTitleView.setVisibility(View.GONE);
			}
			viewHolder.amountView.setText(r.getAmountText());
		}
	}
}
