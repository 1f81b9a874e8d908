/*
 * Keyword search over stock-take orders, with the hint "warehouse / order number...". Each data
 * load rebuilds groups from the current keyword and date range. Tapping a row opens the stock-take
 * order editor by ID. No total is computed here.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.takestock.LSTakeStockOrderEditFragment;
import com.renmevo.littlestore.ui.goods.takestock.TakeStockOrderAdapter;
import com.renmevo.littlestore.ui.goods.takestock.TakeStockSearchHelper;

import java.util.ArrayList;

public class LSProfitTakeGoodsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {
    @Override
    public void openRecord(LSUITransListRecord record) {
        targetFragment = new LSTakeStockOrderEditFragment();
        // Only the record's ID reaches the editor.
        targetFragment.setParams(record.getID());
        startActivityWithFragment(targetFragment);
    }

    @Override
    protected ArrayList getDataList() {
        // A fresh helper is made on every load, so nothing carries over between searches.
        return new TakeStockSearchHelper().buildGroups(beginDate, endDate, searchKeyword);
    }

    @Override
    protected String getSearchHint() {
        return "仓库 / 单号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // Binds records2 with the activity, as the other search lists do.
        return new TakeStockOrderAdapter(this.activity, this.records2);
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
