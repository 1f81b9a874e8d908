/*
 * Searches stock cost adjustment records within the date range set by
 * LSProfitAdjustCostDetailGroupListFragment, filtering by searchKeyword through
 * AdjustCostDataProvider. A tapped record opens in LSAdjustCostOrderEditFragment by its ID. Its
 * adapter reads records2 rather than records.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.adjustcost.AdjustCostDataProvider;
import com.renmevo.littlestore.ui.goods.adjustcost.AdjustCostListAdapter;
import com.renmevo.littlestore.ui.goods.adjustcost.LSAdjustCostOrderEditFragment;

import java.util.ArrayList;

public class LSProfitAdjustCostSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    public void openRecord(LSUITransListRecord uiRecord) {

        targetFragment = new LSAdjustCostOrderEditFragment();

        targetFragment.setParams(uiRecord.getID());

        startActivityWithFragment(targetFragment);

    }

    @Override
    protected ArrayList getDataList() {

        // Same provider and date range as the detail list, with the typed keyword in place of the
        // empty string.
        return new AdjustCostDataProvider().buildGroups(beginDate, endDate, searchKeyword);

    }

    @Override
    protected String getSearchHint() {
        return "货品 / 型号 / 单号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // Built with activity and records2, where the detail list uses context and records.
        return new AdjustCostListAdapter(activity, records2);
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
