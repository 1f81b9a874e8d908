/*
 * Hosts the income and fee reports. reportSource picks both the nav title and which transaction
 * query runs over beginDate to endDate. A single LSIncAndExpReportFragment tab receives
 * reportSource as its params.
 */
package com.renmevo.littlestore.ui.report.profit;

import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;

import java.util.ArrayList;

public class LSIncAndExpReportTabFragment extends LSReportTabFragment {

    @Override
    public String getNavBarTitle() {
        // Every source other than kReportFee gets the income title.
        String title = "收入明细表";
        switch (reportSource) {
            case kReportFee:
                title = "费用明细表";
                break;
        }
        return title;
    }

    @Override
    public ArrayList createTabItems() {
        final ArrayList tabItems = new ArrayList();

        final LSTitledTabItem tabItem = new LSTitledTabItem();
        tabItem.setFragment(new LSIncAndExpReportFragment());
        tabItem.getFragment().setParams(reportSource);
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        tabItems.add(tabItem);

        return tabItems;
    }

    @Override
    protected ArrayList queryData() {
        // Any source other than income or fee leaves the result null.
        ArrayList result = null;
        switch (reportSource) {
            case kReportIncome:
                result = bizApp.getTransactionBiz().queryIncome(beginDate, endDate);
                break;
            case kReportFee:
                result = bizApp.getTransactionBiz().queryFee(beginDate, endDate);
                break;
        }
        return result;
    }
}
