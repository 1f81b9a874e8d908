/*
 * Shows the balance sheet as two tabs of the same view fragment: tab 0 for assets and tab 1 for
 * liabilities and equity. Each tab's index selects its slice of the shared query result. queryData
 * asks for the sheet by year and month, and passes month 0 when the date bar shows a whole year.
 */
package com.renmevo.littlestore.ui.report.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;

import java.util.ArrayList;

public class LSLiabilitiesReportTabFragment extends LSReportTabFragment {

    @Override
    public ArrayList createTabItems() {
        ArrayList items = new ArrayList();

        // 1.资产
        LSTitledTabItem tabItem = new LSTitledTabItem();
        tabItem.setFragment(new LSLiabilitiesReportViewFragment());
        tabItem.getFragment().setParams(reportSource);
        tabItem.getFragment().setTabIndex(0);
        // setTabIndex must run before this call, because the view fragment's navigation title
        // depends on the tab index.
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        items.add(tabItem);

        // 2.负债和权益
        tabItem = new LSTitledTabItem();
        tabItem.setFragment(new LSLiabilitiesReportViewFragment());
        tabItem.getFragment().setTabIndex(1);
        tabItem.getFragment().setParams(reportSource);
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        items.add(tabItem);

        return items;
    }

    @Override
    public String getNavBarTitle() {
        return "资产负债表";
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getDefaultDateBarStyle() {
        return 3;
    }

    @Override
    protected ArrayList queryData() {
        // Month 0 is sent in year mode; otherwise the selected month is sent.
        return bizApp.getTransactionBiz().queryBalanceSheet(year,
                dateShowType == LSeDateBarTitleFmt.kDateBarTitleYear ? 0 : month);
    }

}
