/*
 * Lists stock-take orders in the date range and shows the period's total profit or loss, under the
 * title "stock-take profit and loss". Groups come from TakeStockSearchHelper and are drawn by
 * TakeStockOrderAdapter. Opening a row edits that stock-take order by its ID. Search moves to a
 * stock-take search list that gets only the date range.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.takestock.LSTakeStockOrderEditFragment;
import com.renmevo.littlestore.ui.goods.takestock.TakeStockOrderAdapter;
import com.renmevo.littlestore.ui.goods.takestock.TakeStockSearchHelper;

import java.util.ArrayList;

public class LSProfitTakeGoodsDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    public LSProfitTakeGoodsDetailGroupListFragment() {
        super();
        // Cleared in the constructor, so the value is in place before any lifecycle callback reads
        // it.
        isSubFragment = false;
    }


    @Override
    protected LSFragment createTargetFragment() {
        // A new entry opens the profit edit tab with eActShouRu. Opening an existing row instead
        // goes to the stock-take order editor.
        targetFragment = new LSProfitEditTabFragment();
        targetFragment.setParams(0, LSeActivityType.eActShouRu);
        return targetFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitTakeGoodsSearchDetailGroupListFragment();
    }

    @Override
    public void openRecord(LSUITransListRecord record) {
        targetFragment = new LSTakeStockOrderEditFragment();
        // The record's ID is the only parameter the editor receives, so the record must not be
        // null.
        targetFragment.setParams(record.getID());
        startActivityWithFragment(targetFragment);
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment searchFragment) {
        // Passes null as the record, since this list is not tied to one record.
        searchFragment.buildParamsWithDates(null, beginDate, endDate);
    }

    @Override
    protected ArrayList getDataList() {
        // The total and the groups both use an empty keyword, so neither is filtered. The search
        // list passes its own keyword instead.
        totalAmount = bizApp.getTransactionBiz().sumTakeStock(beginDate, endDate, "");
        return new TakeStockSearchHelper().buildGroups(beginDate, endDate, "");
    }

    @Override
    protected String getStatusTitle() {
        return "当期盈亏总额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        // Stock-take rows are bound by the shared stock-take adapter, not by a profit-specific
        // one.
        return new TakeStockOrderAdapter(this.context, this.records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff3473a8;
    }

    @Override
    public String getNavBarTitle() {
        return "盘点盈亏";
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

}
