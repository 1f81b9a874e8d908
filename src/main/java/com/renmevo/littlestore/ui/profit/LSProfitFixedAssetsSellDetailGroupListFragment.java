/*
 * Lists fixed-asset sale records for the chosen date range together with their summed profit,
 * built on the fixed-assets purchase/sell list. It uses LSProfitEditTabFragment as its target and
 * hides the search action.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;
import android.view.MenuItem;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsPurchaseSellDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitFixedAssetsSellDetailGroupListFragment extends LSFixedAssetsPurchaseSellDetailGroupListFragment {

    /**
     * The target editor is created with id 0 and type eActShouRu.
     */
    @Override
    protected LSFragment createTargetFragment() {
        targetFragment = new LSProfitEditTabFragment();
        targetFragment.setParams(0,LSeActivityType.eActShouRu);
        return targetFragment;
    }

    /**
     * activityType is copied from type first. The total and the records then come from two
     * separate service queries over the same beginDate to endDate range, each with an empty string
     * argument.
     */
    @Override
    protected ArrayList getDataList() {
        activityType = (LSeActivityType)type;
        totalAmount = bizApp.getTransactionBiz().sumFixedAssetsSellProfit(beginDate, endDate, "");
        return bizApp.getTransactionBiz().getFixedAssetsSellRecords(beginDate, endDate, "");
    }

    @Override
    protected String getStatusTitle() {
        return "出售盈利";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new FixedAssetsSellDetailAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff3473a8;
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产盈亏";
    }

    /**
     * Hides the search item added by the parent menu, if present.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (null != searchItem) {
            searchItem.setVisible(false);
        }
    }
}
