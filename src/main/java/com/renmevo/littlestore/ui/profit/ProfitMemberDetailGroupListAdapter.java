/*
 * Binds member detail rows. Each child, an LSUITransListItemInTrans, shows its title, a
 * money-formatted amount and a subtitle made of title01 and the balance, with the arrow hidden.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class ProfitMemberDetailGroupListAdapter extends
		BaseExpandableAdapter {
	final LSProfitMemberDetailGroupListFragment memberDetailFragment;
	
	ProfitMemberDetailGroupListAdapter(LSProfitMemberDetailGroupListFragment memberDetailFragment, Context context, ArrayList source) {
		super(context, source);
		this.memberDetailFragment = memberDetailFragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_image_sub_title_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		// The parent bind runs first, so the settings below take precedence over it.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		
		LSUITransListItemInTrans t = (LSUITransListItemInTrans)getChild(groupPosition, childPosition);
		holder.tvTitle.setText(t.getTitle());
		holder.tvAmount.setText(AppHelper.formatMoney(t.getAmount()));
		// The subtitle is title01, a space, then the balance: title01 "Cash" with balance 12.5
		// gives "Cash " followed by 12.5 formatted as money.
		holder.tvSubTitle.setText(String.format("%s %s", t.getTitle01(), AppHelper.formatMoney(t.getBalance())));
		holder.ivArrow.setVisibility(View.GONE);
	}
}
