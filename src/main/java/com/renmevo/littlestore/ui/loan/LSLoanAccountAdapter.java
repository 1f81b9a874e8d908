/*
 * Binds an account list into the image-and-title cell layout that the base adapter inflates. Row 0
 * is always drawn with a fixed chart icon and a fixed title, so that item's own name is never
 * shown. Every other row shows its account's name beside a structure icon.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class LSLoanAccountAdapter extends BaseListAdapter {
	/**
	 * Kept for the caller; nothing in this adapter reads it.
	 */
	final LSLoanChartAccountListFragment fragment;

	LSLoanAccountAdapter(LSLoanChartAccountListFragment fragment, Context context,
			ArrayList array) {
		super(context, array);
		this.fragment = fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_list_image_title_cell;
	}

	// The first row is the overall receivable/payable entry
	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		// The cast also runs for row 0, so that slot must hold an LSAccount even though its name
		// is ignored.
		LSAccount account = (LSAccount) getItem(position);

		holder.ivIcon.setImageResource(position == 0 ? R.drawable.icon_pie_chart_profit_updown : R.drawable.icon_struct);

		holder.tvTitle.setText(position == 0 ? "总应收和应付变化" : account.getName());

		// Subtitle and arrow are hidden on every row, so recycled cells never keep them visible.
		holder.tvSubTitle.setVisibility(View.GONE);
		holder.ivArrow.setVisibility(View.GONE);
	}

	@Override
	protected void initHolder(View v) {
		super.initHolder(v);
	}
}
