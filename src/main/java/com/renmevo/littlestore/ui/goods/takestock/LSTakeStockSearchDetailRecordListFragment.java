/*
 * Searchable, month-grouped list of stock-take orders. getDataList builds groups through
 * TakeStockSearchHelper from the base fragment's date range and keyword, and TakeStockOrderAdapter
 * renders them. Tapping a record opens LSTakeStockOrderEditFragment for that record's ID.
 * initControls and initDatas only call the base.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSTakeStockSearchDetailRecordListFragment extends
        LSSearchDetailGroupListFragment {

    @Override
    public void openRecord(LSUITransListRecord record) {

        // A new edit fragment is made per tap, with the record's ID as its parameter.
        this.targetFragment = new LSTakeStockOrderEditFragment();
        this.targetFragment.setParams(record.getID());

        this.startActivityWithFragment(this.targetFragment);
    }

    @Override
    protected ArrayList getDataList() {
        // A new helper is made per call, so each refresh queries the records again.
        TakeStockSearchHelper searchHelper = new TakeStockSearchHelper();

        return searchHelper.buildGroups(beginDate, endDate, searchKeyword);
    }

    @Override
    protected String getSearchHint() {
        return "仓库 / 单号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {

        // The adapter is given records2 from the base fragment.
        return new TakeStockOrderAdapter(this.activity, this.records2);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_action_bar_home_as_up;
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
