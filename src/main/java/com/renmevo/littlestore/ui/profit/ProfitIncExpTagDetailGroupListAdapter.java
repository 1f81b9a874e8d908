package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitIncExpTagDetailGroupListAdapter extends BaseExpandableAdapter {
	final LSProfitIncExpTagDetailGroupListFragment tagDetailFragment;
	
	ProfitIncExpTagDetailGroupListAdapter(LSProfitIncExpTagDetailGroupListFragment tagDetailFragment, Context context, ArrayList source) {
		super(context, source);
		this.tagDetailFragment = tagDetailFragment;
	}

	@Override
	protected int getCellLayoutId(int groupPosition, int childPosition) {
		return R.layout.ls_list_image_title_cell;
	}
	
	@Override
	protected void bindCell(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		super.bindCell(groupPosition, childPosition, isLastChild, view, parent);
		
		if (tagDetailFragment.detailRecord.getID() == -2) {
			LSUITransListItemInTrans t = (LSUITransListItemInTrans)getChild(groupPosition, childPosition); 
			viewHolder.titleView.setText(t.getTitle());
			viewHolder.amountView.setText(AppHelper.formatMoney(t.getAmount()));
			viewHolder.indicatorView.setVisibility(View.GONE);
		} else {
			LSUITransListOrderRecordExt t = (LSUITransListOrderRecordExt)currentItem;
			viewHolder.titleView.setText(t.getDisplayTitle());
			viewHolder.amountView.setText(t.getAmountText());
			viewHolder.indicatorView.setVisibility(View.GONE);
		}
	}
}
