/*
 * Shows LSUITransListRecord items as rows with only their title. The value text is blanked and the
 * arrow hidden.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseSimpleAdapter;

import java.util.ArrayList;

class DirectionAdapter extends
		BaseSimpleAdapter {
	/**
	 * Kept from the constructor. bindView itself does not read it.
	 */
	final LSInitialDirectionChoiceListFragment fragment;

	@Override
	protected void bindView(int position, View contentView,
			ViewGroup parent) {
		LSUITransListRecord record = (LSUITransListRecord) getItem(position);

		holder.tvTitle.setText(record.getTitle());
		holder.tvValue.setText("");

		holder.ivArrow.setVisibility(View.GONE);
	}

	DirectionAdapter(LSInitialDirectionChoiceListFragment fragment,
			Context activity, ArrayList items) {
		super(activity,items);
		this.fragment = fragment;
	}
}
