/*
 * Binds detail rows under a tag, choosing the row type from the fragment's transRecord. When that
 * record's ID is -2, each child is read as an LSUITransListItemInTrans and shows its title and
 * money-formatted amount. Otherwise the inherited currentItem is read as an
 * LSUITransListOrderRecordExt and shows its display title and amount text. The arrow is hidden in
 * both cases.
 */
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
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_image_title_cell;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// Runs first; the branches below then overwrite the title, amount and arrow.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		
		if (tagDetailFragment.transRecord.getID() == -2) {
			LSUITransListItemInTrans t = (LSUITransListItemInTrans)getChild(groupPosition, childPosition); 
			holder.tvTitle.setText(t.getTitle());
			holder.tvAmount.setText(AppHelper.formatMoney(t.getAmount()));
			holder.ivArrow.setVisibility(View.GONE);
		} else {
			// Takes currentItem rather than calling getChild, and reads it only after the parent
			// bind above.
			LSUITransListOrderRecordExt t = (LSUITransListOrderRecordExt)currentItem;
			holder.tvTitle.setText(t.getDisplayTitle());
			holder.tvAmount.setText(t.getAmountText());
			holder.ivArrow.setVisibility(View.GONE);
		}
	}
}
