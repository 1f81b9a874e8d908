/*
 * Searches goods order records within the date range set by
 * LSProfitDiscountDetailGroupListFragment. It filters by searchKeyword through
 * ProfitGoodsOrderSource and shows the results from records2 with ProfitOrderRecordAdapter.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitDiscountSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected ArrayList getDataList() {

        // The keyword replaces the empty string that the detail list passes.
        return new ProfitGoodsOrderSource().buildGroups(beginDate, endDate, searchKeyword);

    }

    @Override
    protected String getSearchHint() {
        return "单号 / 商品...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitOrderRecordAdapter(activity, records2);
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
