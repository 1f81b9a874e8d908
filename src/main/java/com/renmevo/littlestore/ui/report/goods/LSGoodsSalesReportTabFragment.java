/*
 * Shows the goods sales detail report in a single tab and fetches sales statistics for the chosen
 * date range through the transaction service.
 */
package com.renmevo.littlestore.ui.report.goods;

import android.view.View;

import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportFragment;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;

import java.util.ArrayList;

public class LSGoodsSalesReportTabFragment extends LSReportTabFragment {

    @Override
    public ArrayList createTabItems() {
        ArrayList list = new ArrayList();
        LSTitledTabItem item;
        LSReportFragment fragment;

        item = new LSTitledTabItem();
        fragment = new LSGoodsSalesReportFragment();
        // The tab's fragment receives the report source so it renders the same report.
        fragment.setParams(reportSource);
        item.setFragment(fragment);
        item.setTag(item.getFragment().getNavBarTitle());
        list.add(item);
        return list;
    }

    @Override
    protected void showHintView(LSDataHintView.LSDatasProcHintType type) {
        // Once a data list exists, a no-data state keeps the content visible and hides the hint;
        // any other state, or a missing list, shows the hint and hides the content.
        noDataHintView.setDataHintView(type, getHintText());
        if(dataList != null) {
            if(type == LSDataHintView.LSDatasProcHintType.NoData) {
                noDataHintView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        noDataHintView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList queryData() {
        return bizApp.getTransactionBiz().queryGoodsSell(beginDate, endDate);
    }

    @Override
    public String getNavBarTitle() {
        return "商品销售明细表";
    }
}
