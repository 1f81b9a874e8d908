/*
 * Searches the detail rows of one record by keyword over a fixed 1970–2170 span. listMode 1 uses
 * the goods detail loader and any other mode the by-structure provider, and the adapter reads the
 * results through records2.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSGoodsOrderSellSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected ArrayList getDataList() {
        // searchKeyword is passed where the non-search list passes an empty string, and it filters
        // both loaders the same way.
        return listMode == 1 ? (new GoodsTransactionDetailLoader(record.getID())).buildGroups(beginDate, endDate, searchKeyword) :
                (new GoodsPurchaseSellByStructureProvider(record.getID())).buildGroups(beginDate, endDate, searchKeyword);
    }

    @Override
    protected String getSearchHint() {
        return "货品 / 型号 / 单号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsOrderSellSearchDetailAdapter(this, activity, records2);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff585e80;
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();

        beginDate = AppHelper.buildDate(1970, 1, 1, 0, 0, 0);
        endDate = AppHelper.buildDate(2170, 1, 1, 0, 0, 0);
    }
}
