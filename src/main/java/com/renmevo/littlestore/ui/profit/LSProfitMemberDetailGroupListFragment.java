/*
 * Lists the period's member records with the period's member gift total above them. It has no edit
 * target. Its search opens LSProfitSearchDetailGroupListFragment at index 3, whose getDataList
 * loads the same member records filtered by the typed keyword.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitMemberDetailGroupListFragment extends LSRecordDetailGroupListFragment {
	
	@Override
	protected LSFragment createTargetFragment() {
		// No edit screen is offered from this list.
		return null;
	}

	@Override
	protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
		return new LSProfitSearchDetailGroupListFragment();
	}
	
	@Override
	protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
		super.bindSearchParams(fragment);
		
		fragment.setSelectedIndex(3);
	}
	
	@Override
	protected ArrayList getDataList() {
		
		// The total comes from getOperator01() of the member statistics for the same dates; the
		// records are a separate query with an empty keyword.
		this.totalAmount = this.bizApp.getTransactionBiz().getMemberStat(this.beginDate, this.endDate, "", 0).getOperator01();
		
		return this.bizApp.getTransactionBiz().getMemberRecords(this.beginDate, this.endDate, "");
	}

	@Override
	protected String getStatusTitle() {
		return "当期赠送总额";
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new ProfitMemberDetailGroupListAdapter(this, activity, records);
	}
	
	@Override
	protected int getNavBarBackgroundColor() {
		return -13339736;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}
}
