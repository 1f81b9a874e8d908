/*
 * Searches loan records by counterparty. It opens a detail fragment for a tapped result, with the
 * object type read from that result.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSLoanSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) 
	{
		// A new detail fragment is made on every click, so no state from an earlier tap carries
		// over.
		linkedListFragment = getDetailFragment();		
		LSUITransListItemInDC item = (LSUITransListItemInDC) getChildItem(parent, view,
				groupPosition, childPosition, id);	
		if(linkedListFragment != null)
		{
			// The object type comes from the item's own objType, because search results can mix
			// structure and member records.
			linkedListFragment.buildParamsWithTypeAndDates(item, LSeObjectType.find(item.getObjType()),
					beginDate, endDate);							
			startActivityWithFragment(linkedListFragment);
		}
		
		// The click counts as handled even when no detail fragment exists.
		return true;
	}
	
	@Override
	protected String getSearchHint() 
	{
		return "对方...";
	}
	
	@Override
	protected GroupListAdapter createAdapter()
	{
		return new LoanSearchRecordListAdapter(this, this.activity, this.records2);
	}
	
	@Override
	protected LSBaseTransListFragment getDetailFragment()
	{
		return new LSLoanDetailGroupListFragment();
	}
	
	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff716a58;
	}
}
