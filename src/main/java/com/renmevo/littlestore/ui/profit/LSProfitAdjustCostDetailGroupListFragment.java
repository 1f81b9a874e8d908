/*
 * Lists stock cost adjustment records for the beginDate to endDate range and shows the period
 * total under the status title. getDataList stores the total from the transaction service in
 * totalAmount, and AdjustCostDataProvider builds the groups that createAdapter shows. openRecord
 * opens a tapped record in LSAdjustCostOrderEditFragment. Searching is handed to
 * LSProfitAdjustCostSearchDetailGroupListFragment, which gets the same dates through
 * bindSearchParams.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.adjustcost.AdjustCostDataProvider;
import com.renmevo.littlestore.ui.goods.adjustcost.AdjustCostListAdapter;
import com.renmevo.littlestore.ui.goods.adjustcost.LSAdjustCostOrderEditFragment;

import java.util.ArrayList;

public class LSProfitAdjustCostDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    @Override
    protected LSFragment createTargetFragment() {

        // The new-record target is an LSProfitEditTabFragment started with 0 and eActShouRu.
        targetFragment = new LSProfitEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActShouRu);

        return targetFragment;

    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitAdjustCostSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        // Only the date range is passed on, and the first argument is null.
        fragment.buildParamsWithDates(null, beginDate, endDate);
    }

    @Override
    protected ArrayList getDataList() {

        // totalAmount is set as a side effect of loading, so the total is refreshed together with
        // the list. The empty string fills the place where the search fragment passes its keyword.
        totalAmount = bizApp.getTransactionBiz().queryCostTotal(beginDate, endDate, "");
        return new AdjustCostDataProvider().buildGroups(beginDate, endDate, "");

    }

    @Override
    protected String getStatusTitle() {
        return "当期盈亏总额";
    }

    @Override
    public String getNavBarTitle() {
        return "库存调价盈亏";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustCostListAdapter(context, records);
    }

    @Override
    public void openRecord(LSUITransListRecord uiRecord) {

        targetFragment = new LSAdjustCostOrderEditFragment();

        // The record is opened by its ID alone.
        targetFragment.setParams(uiRecord.getID());

        startActivityWithFragment(targetFragment);

    }


    @Override
    protected int getNavBarBackgroundColor() {
        // The other five profit record list fragments here return the same value.
        return 0xFF3473A8;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

    }

    public LSProfitAdjustCostDetailGroupListFragment() {
        // isSubFragment is set to false at construction, before any lifecycle method runs.
        isSubFragment = false;
    }

}
