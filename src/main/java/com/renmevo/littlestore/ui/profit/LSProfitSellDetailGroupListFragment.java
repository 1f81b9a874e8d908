/*
 * Lists the sales records of one goods record within a date range for the profit section. It
 * reuses the goods purchase/sell detail list and swaps in a profit edit target, a profit search
 * screen and a profit sell-detail adapter. getDataList fills totalAmount with the period's sales
 * sum for the record, then returns that record's activity records. The status bar labels that
 * total as "sales total for the period".
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsPurchaseSellDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitSellDetailGroupListFragment extends LSGoodsPurchaseSellDetailGroupListFragment {

    @Override
    protected LSFragment createTargetFragment() {
        // The target is stored in targetFragment as well as returned. It is a profit edit tab
        // opened with 0 and the eActShouRu activity type.
        targetFragment = new LSProfitEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActShouRu);
        return targetFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment searchFragment) {
        // The search screen starts from the same record and date range as this list.
        searchFragment.buildParamsWithDates(transRecord, beginDate, endDate);
        searchFragment.setSelectedIndex(4);
    }

    @Override
    protected ArrayList getDataList() {
        // With no record, or a negative ID, an empty list comes back without any query, and
        // totalAmount keeps its previous value. An ID of 0 still queries.
        if (transRecord==null || transRecord.getID()<0) {
            return new ArrayList();
        }

        // The total is limited to the eActXiaoShou activity, while the list call below passes no
        // activity type. Both calls use an empty keyword.
        totalAmount = bizApp.getTransactionBiz().sumByActivity(beginDate, endDate, LSeActivityType.eActXiaoShou.getIndex(), transRecord.getID(), "");
        return bizApp.getTransactionBiz().listActivityRecords(beginDate, endDate, transRecord.getID(), "");
    }

    @Override
    protected String getStatusTitle() {
        return "当期销售总额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitSellDetailGroupListAdapter(this, this.context, this.records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff3473a8;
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
