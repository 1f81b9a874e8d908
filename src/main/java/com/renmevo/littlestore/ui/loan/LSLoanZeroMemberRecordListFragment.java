/*
 * Lists members whose balance is zero over the date range, using the shared loan list adapter. A
 * tapped row opens a member-scoped loan detail list, and search uses the loan record search
 * fragment.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupIndexListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSLoanZeroMemberRecordListFragment extends
		LSRecordGroupIndexListFragment {

	@Override
	protected LSFragment createTargetFragment() {
		// Adds nothing to the base target fragment.
		return super.createTargetFragment();
	}

	@Override
	protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
		return new LSLoanSearchRecordGroupListFragment();
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		super.createOptionsMenu(menu, inflater);
	}

	@Override
	protected ArrayList getDataList() {
		// The rows come from the zero-balance member query for the same beginDate and endDate that
		// are passed on when a row is opened.
		return bizApp.getTransactionBiz().listZeroBalanceMembers(beginDate, endDate);
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new LoanListAdapter(context, records);
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return 0xff716a58;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		LSUITransListItemInDC item = (LSUITransListItemInDC) getChildItem(
				parent, view, groupPosition, childPosition, id);

		// The type is fixed to member, not read from the item, because every row here is a member.
		linkedListFragment = new LSLoanDetailGroupListFragment();
		linkedListFragment.buildParamsWithTypeAndDates(item,
				LSeObjectType.kObjMember, beginDate, endDate);
		// The detail list opens with the same date range as this list.
		startActivityWithFragment(linkedListFragment);

		return true;
	}
}
