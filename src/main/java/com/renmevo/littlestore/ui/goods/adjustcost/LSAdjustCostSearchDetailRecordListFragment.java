/*
 * Search results screen for cost adjustments. It uses the same AdjustCostDataProvider as the
 * record list but passes the user's searchKeyword, binds results from records2 through
 * AdjustCostListAdapter, and opens the order editor when a record is chosen.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSAdjustCostSearchDetailRecordListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected void initDatas() {
        super.initDatas();
    }
    @Override
    protected int getNavBarTitleButtonIconResId() {
        // Uses the up-arrow icon for the title button.
        return R.drawable.icon_action_bar_home_as_up;
    }
    @Override
    protected void initControls() {
        super.initControls();
    }
    @Override
    protected GroupListAdapter createAdapter() {
        // Binds records2, so results appear from that list rather than from records.
        return new AdjustCostListAdapter(activity, records2);
    }
    @Override
    public void openRecord(LSUITransListRecord record) {
        targetFragment = new LSAdjustCostOrderEditFragment();
        ((LSAdjustCostOrderEditFragment)targetFragment).setParams(record.getID());
        startActivityWithFragment(targetFragment);
    }
    @Override
    protected ArrayList getDataList() {
        AdjustCostDataProvider provider = new AdjustCostDataProvider();
        return provider.buildGroups(beginDate, endDate,searchKeyword);
    }
    @Override
    protected String getSearchHint() {
        // The hint names the fields a search can match: goods, model and order number.
        return "货品 / 型号 / 单号...";
    }
}
