/*
 * Binds transaction child rows for the loan search detail group list. The base binds first, then
 * each LSUITransListItemInTrans supplies the title, optional sub-title and formatted amount, and
 * the arrow is hidden. Every child uses the image title cell whatever its position.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;

import java.util.ArrayList;

class LoanSearchDetailListAdapter extends BaseExpandableAdapter {
	final LSLoanSearchDetailGroupListFragment fragment;

	LoanSearchDetailListAdapter(LSLoanSearchDetailGroupListFragment fragment,
                                Context context, ArrayList records) {
		super(context, records);
		this.fragment = fragment;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
                     boolean isLastChild, View view, ViewGroup viewGroup) {
		super.bindChildView(groupPosition, childPosition, isLastChild, view, viewGroup);

		LSUITransListItemInTrans item = (LSUITransListItemInTrans) getChild(
				groupPosition, childPosition);
		// With a non-empty title01 the title reads "title / title01", for example "Loan / Cash".
		// The check does not trim, so whitespace alone still adds the suffix.
		if (item.getTitle01() != null && item.getTitle01().length() > 0) {
			holder.tvTitle.setText(String.format("%s / %s", item.getTitle(),
					item.getTitle01()));
		} else {
			holder.tvTitle.setText(item.getTitle());
		}

		if (holder.tvSubTitle != null) {
			String tip = item.getTitle02();
			// The sub-title appears only when the layout has one and title02 holds non-whitespace
			// text; otherwise it is collapsed.
			if (tip != null && tip.trim().length() > 0) {
				holder.tvSubTitle.setVisibility(View.VISIBLE);
				holder.tvSubTitle.setText(item.getTitle02());
			} else {
				holder.tvSubTitle.setVisibility(View.GONE);
			}
		}

		holder.tvAmount.setText(AppHelper.formatMoney(item.getAmount()));

		holder.ivArrow.setVisibility(View.GONE);
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		return R.layout.ls_list_image_title_cell;
	}
}
