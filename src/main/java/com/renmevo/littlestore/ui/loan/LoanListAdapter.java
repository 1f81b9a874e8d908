/*
 * Binds loan list rows: the cell adapter base binds each child first, then the title and formatted
 * amount from the LSUITransListItemInDC replace what it set.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.BaseCellAdapter;

import java.util.ArrayList;

public class LoanListAdapter extends BaseCellAdapter {
	public LoanListAdapter(Context context, ArrayList records) {
		super(context, records);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
                     boolean isLastChild, View view, ViewGroup viewGroup) {
		// Base binding runs before the overrides so the title and amount set below win.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, viewGroup);

		LSUITransListItemInDC item = (LSUITransListItemInDC) getChild(groupPosition, childPosition);
		holder.tvTitle.setText(item.getTitle());

		holder.tvAmount.setText(AppHelper.formatMoney(item.getAmount()));
	}
}
