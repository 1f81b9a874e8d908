/*
 * Binds rows for the income and expense record tabs, reading the owning fragment's listMode on
 * each bind. Every row shows its display title. In mode 3 the subtitle shows the content and the
 * amount is formatted as money; otherwise the amount text is shown, and in mode 2 a date subtitle
 * may appear. Rows in group 0 get a blank amount.
 */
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
	/**
	 * Read on every bind for listMode, so a mode change shows up the next time rows are bound.
	 */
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
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_sub_title_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		LSUITransListOrderRecordExt r = (LSUITransListOrderRecordExt)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(r.getDisplayTitle());

		// rows with ID -999 carry no record: no amount, no indicator, not selectable
		if (recordListFragment.listMode == 3) {
			holder.tvSubTitle.setVisibility(groupPosition == 0 || r.getID() == -999 ? View.GONE : View.VISIBLE);
			holder.tvSubTitle.setText(r.getContent());
			holder.tvAmount.setText(groupPosition == 0 || r.getID() == -999 ? "" : AppHelper.formatMoney(r.getAmount()));
		} else {
			// Hidden first, so the mode 2 check below is the only thing that can make it visible
			// again.
			holder.tvSubTitle.setVisibility(View.GONE);
			holder.tvAmount.setText(groupPosition == 0 ? "" : (r.getAmountText()));
			
			// A row in group 1 with non-empty date text shows that text here; rows in group 0
			// never do.
			if (groupPosition > 0 && recordListFragment.listMode == 2 && r.getDateText().length() > 0) {
				holder.tvSubTitle.setText(r.getDateText());
				holder.tvSubTitle.setVisibility(View.VISIBLE);
			}
		}
		holder.ivArrow.setVisibility(r.getID() == -999 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		LSUITransListOrderRecordExt r = (LSUITransListOrderRecordExt)getChild(groupPosition, childPosition);
		// A null child skips the -999 check and falls back to the parent's answer.
		if (r != null && r.getID() == -999) {
			return false;
		} else {
			return super.isChildSelectable(groupPosition, childPosition);
		}
	}
}
