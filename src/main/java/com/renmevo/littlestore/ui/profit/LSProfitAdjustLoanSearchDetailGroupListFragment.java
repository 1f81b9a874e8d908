/*
 * Searches loan records in the date range given by LSProfitAdjustLoanDetailGroupListFragment,
 * filtering by searchKeyword, and shows them from records2. Each tapped record opens in
 * LSAdjustLoanOrderEditFragment by its ID.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.adjustloan.AdjustLoanRecordListAdapter;
import com.renmevo.littlestore.ui.goods.adjustloan.LSAdjustLoanOrderEditFragment;

import java.util.ArrayList;

public class LSProfitAdjustLoanSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    public void openRecord(LSUITransListRecord uiRecord) {

        // This handler has no branch on the activity ID, so every record opens in
        // LSAdjustLoanOrderEditFragment.
        targetFragment = new LSAdjustLoanOrderEditFragment();

        targetFragment.setParams(uiRecord.getID());

        startActivityWithFragment(targetFragment);

    }

    @Override
    protected ArrayList getDataList() {

        // The typed keyword takes the place of the empty string used by the detail list.
        return bizApp.getTransactionBiz().listTransactions(beginDate, endDate, searchKeyword, true);

    }

    @Override
    protected String getSearchHint() {
        return "对方...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustLoanRecordListAdapter(activity, records2);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF3473A8;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

}
