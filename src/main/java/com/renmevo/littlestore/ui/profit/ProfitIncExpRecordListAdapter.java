package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.TabGroupAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitIncExpRecordListAdapter extends TabGroupAdapter {
	final LSProfitIncExpRecordListFragment recordListFragment;
	
	public ProfitIncExpRecordListAdapter(LSProfitIncExpRecordListFragment recordListFragment, 
			Context context,
			ArrayList source,
			String[] tabTitles,
			ListItemViewHolder classHolder) {
		super(context, source, tabTitles, classHolder);
		this.recordListFragment = recordListFragment;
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

		// rows with ID -999 carry no record: no amount, no indicator, not selectable
		if (recordListFragment.listMode == 3) {
			viewHolder.subTitleView.setVisibility(groupPosition == 0 || r.getID() == -999 ? View.GONE : View.VISIBLE);
			viewHolder.subTitleView.setText(r.getContent());
			viewHolder.amountView.setText(groupPosition == 0 || r.getID() == -999 ? "" : AppHelper.formatMoney(r.getAmount()));
		} else {
			viewHolder.subTitleView.setVisibility(View.GONE);
			viewHolder.amountView.setText(groupPosition == 0 ? "" : (r.getAmountText()));
			
			if (groupPosition > 0 && recordListFragment.listMode == 2 && r.getDateText().length() > 0) {
				viewHolder.subTitleView.setText(r.getDateText());
				viewHolder.subTitleView.setVisibility(View.VISIBLE);
			}
		}
		viewHolder.indicatorView.setVisibility(r.getID() == -999 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		LSUITransListOrderRecordExt r = (LSUITransListOrderRecordExt)getChild(groupPosition, childPosition);
		if (r != null && r.getID() == -999) {
			return false;
		} else {
			return super.isChildSelectable(groupPosition, childPosition);
		}
	}
}
