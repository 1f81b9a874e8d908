/*
 * Top-level list of pre-sell orders, shown in two tabs: by goods and by counterparty. listMode 1
 * selects the by-goods loader and any other mode the by-structure loader. Whichever tab is shown,
 * the status total always comes from the by-goods sum over item ID 0. Tapping a child row with a
 * positive ID opens the detail group list for that row, carrying the show type, dates, list mode
 * and title format. Any other row opens the all-orders tab list.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

public class LSGoodsOrderSellRecordListFragment extends LSTabRecordGroupListFragment {

    /**
     * Set through setShowType and passed on to the detail list built in onChildClick.
     */
    protected LSeGoodsListShowType showType;

    public void setShowType(LSeGoodsListShowType showType) {
        this.showType = showType;
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"按货品", "按对方"};
    }

    @Override
    protected ArrayList getDataList() {
        activityType = LSeActivityType.eActPreSellOrder;
        // Item ID 0 is passed here, and this sum does not depend on listMode.
        totalAmount = bizApp.getGoodsBiz().sumOrderAmountByGoods(beginDate, endDate, 0);

        ArrayList records;

        if (listMode == 1) {
            records = (new GoodsByGoodsOrderLoader()).buildGroups(beginDate, endDate, "");
        } else {
            records = (new GoodsByStructureOrderLoader()).buildGroups(beginDate, endDate, "");
        }
        // A placeholder goes into an empty list. In onChildClick, rows whose ID is not positive
        // open the all-orders list instead of a detail list.
        addPlaceholderIfEmpty(records);

        return records;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsOrderSellRecordAdapter(this, activity, records, getTabTitles(), this);
    }

    @Override
    protected String getStatusTitle() {
        return "未完成订单总额";
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        dateBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();

        // Fixed bounds from 1970 to 2170 stand in for the hidden date bar's range.
        beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
        endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
    }

    @Override
    public boolean onChildClick(ExpandableListView param1, View param2, int param3, int position, long id) {
        LSUITransListOrderRecordExt e = (LSUITransListOrderRecordExt) getChildItem(param1, param2, param3, position, id);

        if (e.getID() > 0) {
            linkedListFragment = new LSGoodsOrderSellDetailGroupListFragment();
            linkedListFragment.buildParamsWithTypeAndDates(e, showType, beginDate, endDate);
            linkedListFragment.setListMode(listMode);
            linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);

            startActivityWithFragment(linkedListFragment);
        } else {
            LSFragment fragment =  new LSGoodsAllOrderSellTabListFragment();
            startActivityWithFragment(fragment);
        }

        // Returning true marks the click as handled.
        return true;
    }
}
