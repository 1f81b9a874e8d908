/*
 * Lists loan records for the beginDate to endDate range and shows the period total under the
 * status title. getDataList stores the total in totalAmount and loads the transactions,
 * createAdapter shows them, and openRecord picks the screen for each record kind. Searching goes
 * to LSProfitAdjustLoanSearchDetailGroupListFragment, which gets the same dates through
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
import com.renmevo.littlestore.ui.goods.adjustloan.AdjustLoanRecordListAdapter;
import com.renmevo.littlestore.ui.goods.adjustloan.LSAdjustLoanOrderEditFragment;

import java.util.ArrayList;

public class LSProfitAdjustLoanDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    @Override
    protected LSFragment createTargetFragment() {

        targetFragment = new LSProfitEditTabFragment();
        // As in the other profit lists, the new-record target is LSProfitEditTabFragment with 0
        // and eActShouRu.
        targetFragment.setParams(0, LSeActivityType.eActShouRu);

        return targetFragment;

    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitAdjustLoanSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        // Only the dates are passed on, and the first argument is null.
        fragment.buildParamsWithDates(null, beginDate, endDate);
    }

    @Override
    protected ArrayList getDataList() {

        // totalAmount is set as a side effect of loading, so it matches the range just loaded. ""
        // and true sit in the same positions where the search fragment passes its keyword and
        // true.
        totalAmount = bizApp.getTransactionBiz().queryLoanTotal(beginDate, endDate, "");
        return bizApp.getTransactionBiz().listTransactions(beginDate, endDate, "", true);

    }

    @Override
    protected String getStatusTitle() {
        return "当期盈亏总额";
    }

    @Override
    public String getNavBarTitle() {
        return "借贷盈亏";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustLoanRecordListAdapter(context, records);
    }

    @Override
    public void openRecord(LSUITransListRecord uiRecord) {

        // Records whose activity ID is eActShouKuan or eActZhiKuan take the superclass's opening
        // path, and every other record opens in LSAdjustLoanOrderEditFragment by its ID.
        if (uiRecord.getActivityID() == LSeActivityType.eActShouKuan.getIndex() ||
                uiRecord.getActivityID() == LSeActivityType.eActZhiKuan.getIndex()) {
            super.openRecord(uiRecord);
        } else {
            targetFragment = new LSAdjustLoanOrderEditFragment();
            targetFragment.setParams(uiRecord.getID());
            startActivityWithFragment(targetFragment);
        }

    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF3473A8;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

    }

    public LSProfitAdjustLoanDetailGroupListFragment() {
        // isSubFragment is cleared at construction so it holds before any lifecycle method runs.
        isSubFragment = false;
    }

}
