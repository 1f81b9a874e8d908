/*
 * Summarises goods sales over the date range for the profit section. getDataList sets the period's
 * sales total and returns goods summaries shaped by goodsListShowType. Tapping a child opens a
 * sell-detail list for that goods item with the same show type, dates and date bar format.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsPurchaseSellRecordListFragment;

import java.util.ArrayList;

public class LSProfitSellRecordListFragment extends LSGoodsPurchaseSellRecordListFragment {
    @Override
    protected ArrayList getDataList() {
        // Passes 0 in the slot where the sell-detail list passes its record ID, with an empty
        // keyword.
        this.totalAmount = bizApp.getTransactionBiz().sumByActivity(beginDate, endDate, LSeActivityType.eActXiaoShou.getIndex(), 0, "");
        return bizApp.getTransactionBiz().listGoodsSummary(beginDate, endDate, goodsListShowType);
    }

    @Override
    protected String getStatusTitle() {
        return "当期销售总额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitSellRecordListAdapter(this, this.context, this.records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child must be an LSUITransListItemInGoods, or the cast throws ClassCastException.
        LSUITransListItemInGoods goods = (LSUITransListItemInGoods) this.getChildItem(parent, v, groupPosition, childPosition, id);

        linkedListFragment = new LSProfitSellDetailGroupListFragment();
        linkedListFragment.buildParamsWithTypeAndDates(goods, goodsListShowType, beginDate, endDate);
        // Copying the date bar format keeps the detail screen's date title written the same way as
        // this one.
        linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);
        startActivityWithFragment(linkedListFragment);
        // Returning true reports the click as handled.
        return true;
    }

}
