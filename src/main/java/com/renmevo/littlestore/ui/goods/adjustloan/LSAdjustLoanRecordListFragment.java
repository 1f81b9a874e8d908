/*
 * Lists loan adjustments. getDataList wraps every transaction returned for the current date range
 * into a single group, and AdjustLoanRecordListAdapter draws the rows. Tapping a row opens
 * LSAdjustLoanOrderEditFragment on that record, while adding opens it without a record id.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;

import java.util.ArrayList;

// 借贷调整：调整单列表（更多 → 借贷调整），新增/点击进入 LSAdjustLoanOrderEditFragment
public class LSAdjustLoanRecordListFragment extends LSOptionRecordDetailGroupListFragment {

    @Override
    public String getNavBarTitle() {
        return "借贷调整";
    }

    @Override
    public String getRefreshType() {
        return "debitcredit";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustLoanRecordListAdapter(context, records);
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList groups = new ArrayList();
        LSUITransComplexItem item = new LSUITransComplexItem();
        // The keyword is empty, so nothing is filtered by text; the list always has exactly one
        // group, even when that group holds no transactions.
        item.getElements().addAll(bizApp.getTransactionBiz().listTransactions(beginDate, endDate, "", false));
        groups.add(item);
        return groups;
    }

    @Override
    protected LSFragment createTargetFragment() {
        return new LSAdjustLoanOrderEditFragment();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSUITransListRecord record = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
        targetFragment = new LSAdjustLoanOrderEditFragment();
        // The edit screen loads this record id in refreshDatas, unless autoFocus is set there.
        targetFragment.setParams(record.getID());
        startActivityWithFragment(targetFragment);
        // Returning true marks the click as handled.
        return true;
    }
}
