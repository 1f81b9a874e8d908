/*
 * Binds the flat list of other income and expense items; each LSUITransListItemInDC row shows its
 * title and its balance formatted as money.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.SpacerGroupAdapter;

import java.util.ArrayList;

class ProfitOtherIncomeOutRecordListAdapter extends
		SpacerGroupAdapter {
	final LSProfitOtherIncomeOutRecordListFragment otherIncomeOutFragment;
	
	ProfitOtherIncomeOutRecordListAdapter(LSProfitOtherIncomeOutRecordListFragment otherIncomeOutFragment, Context context, ArrayList source) {
		super(context, source);
		this.otherIncomeOutFragment = otherIncomeOutFragment;
		// Set after the super constructor runs, so it replaces whatever value the parent gave
		// expandable.
		this.expandable = false;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// The parent bind runs first; the title and amount are then set from the row here.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		
		LSUITransListItemInDC r = (LSUITransListItemInDC)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(r.getTitle());
		holder.tvAmount.setText(AppHelper.formatMoney(r.getBalance()));
	}
}
