/*
 * Binds search result rows as LSUITransListOrderRecordExt entries, with the fragment's listMode
 * choosing how the subtitle and amount are shown. Mode 3 shows the content line and the
 * money-formatted amount. Other modes show the amount text, plus a date subtitle only when date
 * text exists.
 */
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
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// No parent bind is called, so this method itself sets every field it uses.
		LSUITransListOrderRecordExt r = (LSUITransListOrderRecordExt)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(r.getDisplayTitle());
		
		if (searchRecordFragment.listMode == 3) {
			holder.tvSubTitle.setVisibility(View.VISIBLE);
			holder.tvSubTitle.setText(r.getContent());
			holder.tvAmount.setText(AppHelper.formatMoney(r.getAmount()));
		} else {
			// Visibility is set in both branches, since a row view can be reused for another child
			// and would otherwise keep its old state.
			if (r.getDateText().length() > 0) {
				holder.tvSubTitle.setText(r.getDateText());
				holder.tvSubTitle.setVisibility(View.VISIBLE);
			} else {
				holder.tvSubTitle.setVisibility(View.GONE);
			}
			holder.tvAmount.setText(r.getAmountText());
		}
	}
}
