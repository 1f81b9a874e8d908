/*
 * Lists goods order records for the beginDate to endDate range and shows the total discount under
 * the status title. getDataList stores the total from queryDiscountTotal in totalAmount and builds
 * groups with ProfitGoodsOrderSource, and ProfitOrderRecordAdapter shows them. Opening a record is
 * not overridden and stays with LSRecordDetailGroupListFragment. Searching goes to
 * LSProfitDiscountSearchDetailGroupListFragment with the same dates.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitDiscountDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    @Override
    protected LSFragment createTargetFragment() {

        targetFragment = new LSProfitEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActShouRu);

        return targetFragment;

    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitDiscountSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {

        fragment.buildParamsWithDates(null, beginDate, endDate);

    }

    @Override
    protected ArrayList getDataList() {

        // The total and the groups are loaded together, so the status total follows each reload of
        // the list.
        totalAmount = bizApp.getTransactionBiz().queryDiscountTotal(beginDate, endDate, "");
        return new ProfitGoodsOrderSource().buildGroups(beginDate, endDate, "");

    }

    @Override
    protected String getStatusTitle() {
        return "购销折扣总计";
    }

    @Override
    public String getNavBarTitle() {
        return "购销折扣";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitOrderRecordAdapter(context, records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF3473A8;
    }

    public LSProfitDiscountDetailGroupListFragment() {
        // isSubFragment is cleared at construction, before any lifecycle method runs.
        isSubFragment = false;
    }

}
