/*
 * Searches profit income or expense records and opens an income or expense detail list for the
 * tapped record. The opener sets categorySonType and listMode before this screen shows, as
 * LSProfitListTabFragment does. Both values shape the search hint and are passed on to the detail
 * screen.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSProfitSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

	protected LSeCategorySonType categorySonType;
	
	public void setCategorySonType(LSeCategorySonType categorySonType) {
		this.categorySonType = categorySonType;
	}

	@Override
	protected String getSearchHint() {
		// listMode 2 always hints a counterpart search. Otherwise the category side and listMode 3
		// choose between detail-item and plain wording, and any non-income side gets the expense
		// hint.
		if (this.listMode == 2) {
			return "对方...";
		} else {
			if (this.categorySonType == LSeCategorySonType.eCategorySonShouru) {
				return this.listMode == 3 ? "收入明细项目..." : "收入...";
			} else {
				return this.listMode == 3 ? "费用明细项目..." : "费用...";
			}
		}
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new ProfitSearchRecordGroupListAdapter(this, activity, records2);
	}

	@Override
	protected LSBaseTransListFragment getDetailFragment() {
		return new LSProfitIncExpDetailGroupListFragment();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// getDetailFragment returns a new instance on each call, so every tap opens a fresh detail
		// screen.
		this.targetFragment = getDetailFragment();

		LSUITransListRecord record = (LSUITransListRecord) getChildItem(
				parent, v, groupPosition, childPosition, id);

		if (this.targetFragment != null) {
			// The detail gets the tapped record, the category side, this search's dates and its
			// listMode, so it opens on the same side, period and list mode.
			this.targetFragment.buildParamsWithTypeAndDates(record, this.categorySonType, this.beginDate, this.endDate);
			this.targetFragment.setListMode(this.listMode);
			
			startActivityWithFragment(this.targetFragment);
		}

		return true;
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return -13339736;
	}

}
