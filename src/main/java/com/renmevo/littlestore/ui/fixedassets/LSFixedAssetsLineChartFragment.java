/*
 * Line chart of how fixed assets change over time. Data comes from the transaction service for the
 * chart's current beginDate and endDate range, and the popup menu has one entry.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

/**
 * 固定资产变化折线图
 */
public class LSFixedAssetsLineChartFragment extends LSLineChartFragment {
    /**
     * Selects date switch bar type 1 in the base chart fragment.
     */
    @Override
    protected int getDateSwitchBarType() {
        return 1;
    }

    @Override
    protected ArrayList createPopupMenuItems() {
        ArrayList result = new ArrayList();

        result.add(PopupMenuItem
                .create(0, "固定资产变化", R.drawable.icon_pie_chart_doc_updown));

        return result;
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产变化";
    }

    /**
     * Re-queried for the range currently held in beginDate and endDate.
     */
    @Override
    protected ArrayList fetchDatas() {
        return bizApp.getTransactionBiz().getFixedAssetsLineChartDatas(beginDate, endDate);
    }
}
