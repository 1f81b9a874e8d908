/*
 * Binds a flat list of loan type choices in the base adapter's default layout. Each
 * LSUITransListRecord shows only its title, with the amount text emptied and the arrow hidden.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class LoanTypeChoiceListAdapter extends BaseListAdapter {
	final LSLoanTypeChoiceListFragment fragment;

	LoanTypeChoiceListAdapter(LSLoanTypeChoiceListFragment fragment,
                              Context context, ArrayList records) {
		super(context, records);
		this.fragment = fragment;
	}

	@Override
	protected int getLayoutResId() {
		return super.getLayoutResId();
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSUITransListRecord item = (LSUITransListRecord) getItem(position);
		// Cleared on every bind, since a type choice has no amount to show.
		holder.tvAmount.setText("");
		holder.tvTitle.setText(item.getTitle());
		holder.ivArrow.setVisibility(View.GONE);
	}
}
