/*
 * Hosts the profit and loss report with date bar style 3. Its query takes year and month rather
 * than a date range. A single LSProfitAndLossReportFrament tab receives reportSource as its
 * params.
 */
package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;

import java.util.ArrayList;

public class LSProfitAndLossReportTabFragment extends LSReportTabFragment {

    @Override
    public String getNavBarTitle() {
        return "损益表";
    }

    @Override
    protected int getDefaultDateBarStyle() {
        // Style 3 replaces the default date bar style.
        return 3;
    }

    @Override
    protected ArrayList queryData() {
        // The query is keyed by year and month, not by beginDate and endDate.
        return bizApp.getTransactionBiz().queryProfit(year, month);
    }

    @Override
    public ArrayList createTabItems() {
        final ArrayList tabItems = new ArrayList();

        final LSTitledTabItem tabItem = new LSTitledTabItem();
        tabItem.setFragment(new LSProfitAndLossReportFrament());
        // The child gets reportSource as its params, and its nav bar title becomes the tab's tag.
        tabItem.getFragment().setParams(reportSource);
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        tabItems.add(tabItem);

        return tabItems;
    }
}
