/*
 * Lists, in groups, the order detail rows for one record (transRecord), with the total of
 * unfinished orders shown as the status. listMode 1 groups rows through the goods detail loader
 * and sums order amounts by goods. Other modes use the by-structure provider and the by-structure
 * sum. The date bar is hidden and the range is fixed. Search opens the matching search fragment,
 * seeded with the activity index and the list mode.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsOrderSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    /**
     * Starts as eActNone and becomes eActPreSellOrder once getDataList runs; bindSearchParams
     * passes its index to the search fragment.
     */
    private LSeActivityType activityType2 = LSeActivityType.eActNone;

    @Override
    protected LSFragment createTargetFragment() {
        // The target is the order edit tabs, created with id 0 and the pre-sell type.
        targetFragment = new LSGoodsOrderEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActPreSellOrder);

        return targetFragment;
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fg) {
        super.bindSearchParams(fg);
        fg.setSelectedIndex(activityType2.getIndex());
        fg.setListMode(listMode);
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSGoodsOrderSellSearchDetailGroupListFragment();
    }

    @Override
    protected String getStatusTitle() {
        return "未完成订单总额";
    }

    @Override
    protected ArrayList getDataList() {
        activityType2 = LSeActivityType.eActPreSellOrder;

        ArrayList records;

        if (listMode == 1) {
            // Both the total and the groups are limited to the current record's ID and the fixed
            // date bounds.
            totalAmount = bizApp.getGoodsBiz().sumOrderAmountByGoods(beginDate, endDate, transRecord.getID());
            records = (new GoodsTransactionDetailLoader(transRecord.getID())).buildGroups(beginDate, endDate, "");
        } else {
            totalAmount = bizApp.getGoodsBiz().sumOrderAmountByStructure(beginDate, endDate, transRecord.getID());
            records = (new GoodsPurchaseSellByStructureProvider(transRecord.getID())).buildGroups(beginDate, endDate, "");
        }

        return records;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsOrderSellDetailAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff585e80;
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        dateBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();

        // Fixed bounds from 1970 to 2170 replace any chosen range, so with the date bar hidden the
        // lists and sums cover that whole span.
        beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
        endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
    }
}
