/*
 * Binds loan search record rows to the ls_loan_list_cell layout, writing the title, optional
 * sub-title and amount itself without the base binding. The amount shown depends on whether the
 * fragment is listing members.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

class LoanSearchRecordListAdapter extends TransListAdapter {
	final LSLoanSearchRecordGroupListFragment fragment;

	LoanSearchRecordListAdapter(LSLoanSearchRecordGroupListFragment fragment,
                                Context context, ArrayList records) {
		super(context, records);
		this.fragment = fragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_loan_list_cell;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
                            boolean isLastChild, View view, ViewGroup viewGroup) {
		LSUITransListItemInDC item = (LSUITransListItemInDC) getChild(
				groupPosition, childPosition);
		holder.tvTitle.setText(item.getTitle());
		// tvSubTitle is used without a null check, so the cell layout must contain it. A blank or
		// whitespace-only title01 collapses the view and clears its text.
		if (item.getTitle01() != null && item.getTitle01().trim().length() > 0) {
			holder.tvSubTitle.setVisibility(View.VISIBLE);
			holder.tvSubTitle.setText(item.getTitle01());
		} else {
			holder.tvSubTitle.setVisibility(View.GONE);
			holder.tvSubTitle.setText("");
		}
		// kObjMember keeps the balance sign; other types show the absolute value, so -80 becomes
		// 80.
		holder.tvAmount
				.setText(AppHelper
						.formatMoney(fragment.objectType == LSeObjectType.kObjMember ? item
								.getBalance()
								: Math.abs(item.getBalance())));
	}
}
