/*
 * Searches the records under one detail item over the date range by keyword. It shows the results
 * with a loan-specific adapter under the loan nav bar colour.
 */
package com.renmevo.littlestore.ui.loan;

import android.os.Bundle;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSLoanSearchDetailGroupListFragment extends
		LSSearchDetailGroupListFragment {

	/**
	 * Taken from the inherited record in onCreate. getDataList reads its ID, so it must not run
	 * before onCreate.
	 */
	private LSUITransListItemInDC detailItem; 
	
	@Override
	protected ArrayList getDataList()
	{
		// type must be an LSeObjectType, because its index is passed on together with the detail
		// item's ID and the search keyword.
		return bizApp.getTransactionBiz().listRecordsByType(beginDate, endDate, ((LSeObjectType) type).getIndex(), detailItem.getID(), searchKeyword);
	}
	
	@Override
	protected String getSearchHint()
	{
		return "货品 / 对方 / 固定资产 / 收入 / 费用...";
	}
	
	@Override
	protected GroupListAdapter createAdapter()
	{
		return new LoanSearchDetailListAdapter(this, this.activity, this.records2);
	}
	
	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff716a58;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		detailItem = (LSUITransListItemInDC) record;
	}

}
