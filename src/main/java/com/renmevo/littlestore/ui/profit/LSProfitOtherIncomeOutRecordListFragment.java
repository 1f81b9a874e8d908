/*
 * Lists the period's other profit and loss items as one group and opens a matching detail list
 * when an item is tapped. getDataList sets totalAmount and wraps every item in a single
 * LSUITransComplexItem. Item IDs are compared with LSeOtherProfitLossItemType ordinals, both when
 * hiding the fixed-asset item without an activated professional version and when choosing the
 * detail screen.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

public class LSProfitOtherIncomeOutRecordListFragment extends
		LSRecordOnlyGroupListFragment {

	@Override
	protected void updateDataHint(LSDatasProcHintType status) {
		// The hint text is refreshed for every status; only visibility depends on the records, and
		// null or empty records show the hint instead of the list.
		this.noDataHintView.setDataHintView(status, getEmptyHint());
		
		if (this.records == null || this.records.size() <= 0) {
			this.noDataHintView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.noDataHintView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The returned list always holds exactly one group, even when the item list is empty.
	 */
	@Override
	protected ArrayList getDataList() {
		ArrayList list = new ArrayList();
		
		this.totalAmount = this.bizApp.getTransactionBiz().getOtherProfitLossTotal(this.beginDate, this.endDate);
		
		ArrayList itemList = this.bizApp.getTransactionBiz().listProfitLossItems(this.beginDate, this.endDate);
		// 无专业版删除“固定资产变卖”；有专业版，恢复显示。
		if (!proVerification.isActivated()) {
			boolean needDel = false;
			int pos = -1;
			// Stops at the first item whose ID equals the fixed-asset ordinal, so at most one
			// entry is removed; removal happens after the loop ends.
			for (int i=0; i<itemList.size(); i++) {
				LSUITransListItemInDC item = (LSUITransListItemInDC)itemList.get(i);
				if (item.getID() == LSeOtherProfitLossItemType.kFixedOPL.ordinal()) {
					needDel = true;
					pos = i;
					break;
				}
			}
			if (needDel) {
				itemList.remove(pos);
			}
		}
		
		LSUITransComplexItem complexItem = new LSUITransComplexItem();
		complexItem.getElements().addAll(itemList);
		
		list.add(complexItem);
		return list;
	}

	@Override
	protected String getStatusTitle() {
		return "当期盈亏总额";
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new ProfitOtherIncomeOutRecordListAdapter(this, context, records);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		LSUITransListItemInDC item = (LSUITransListItemInDC) getChildItem(
				parent, v, groupPosition, childPosition, id);

		// Each known ordinal opens its own detail list; any other ID opens the discount detail
		// list.
		int itemID = item.getID();
		if (itemID == LSeOtherProfitLossItemType.kAdjustQuantityOPL.ordinal()) {
			this.targetFragment = new LSProfitTakeGoodsDetailGroupListFragment();
		} else if (itemID == LSeOtherProfitLossItemType.kAdjustCostOPL.ordinal()) {
			this.targetFragment = new LSProfitAdjustCostDetailGroupListFragment();
		} else if (itemID == LSeOtherProfitLossItemType.kAdjustDCOPL.ordinal()) {
			this.targetFragment = new LSProfitAdjustLoanDetailGroupListFragment();
		} else if (itemID == LSeOtherProfitLossItemType.kFixedOPL.ordinal()) {
			this.targetFragment = new LSProfitFixedAssetsSellDetailGroupListFragment();
		} else {
			this.targetFragment = new LSProfitDiscountDetailGroupListFragment();
		}

		if (this.targetFragment != null) {
			// The detail gets no record, only this list's dates and date bar format, so it covers
			// the same period.
			this.targetFragment.buildParamsWithDates(null, this.beginDate, this.endDate);
			this.targetFragment.setDateBarTitleFmt(this.dateBarTitleFmt);
			startActivityWithFragment(this.targetFragment);
		}

		// Returning true marks the click as handled.
		return true;
	}
	
}
