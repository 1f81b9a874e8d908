/*
 * Draws the total-fund line chart over beginDate to endDate, with month titles in the date bar.
 * The popup menu holds a single 总资金变化 (total fund change) entry, and the chart's data comes from
 * the transaction service.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSFundLineChartFragment extends LSLineChartFragment
{
    @Override
    protected int getDateSwitchBarType()
    {
        // The date switch bar type is fixed at 2 for this chart.
        return 2;
    }

    @Override
    protected LSeDateBarTitleFmt getDateBarTitleFormat()
    {
        return LSeDateBarTitleFmt.kDateBarTitleMonth;
    }

    @Override
    protected ArrayList createPopupMenuItems()
    {
        final ArrayList list = new ArrayList();
        list.add(PopupMenuItem.create(0, "总资金变化", R.drawable.icon_pie_chart_doc_updown));

        return list;
    }

    @Override
    public String getNavBarTitle()
    {
        final String title = "总资金变化";
        return title;
    }

    @Override
    protected void initControls()
    {

        super.initControls();
        // Zoom settings are applied after the base set-up. User zoom is turned off, and the chart
        // is given a fixed zoom level.
        this.lineChartView.setZoomEnabled(false);
        this.lineChartView.setZoomLevel(2.0F, 1.0F, 3.0F);
    }

    @Override
    protected ArrayList fetchDatas()
    {
        // The points are fetched for the current beginDate to endDate range.
        return bizApp.getTransactionBiz().getFundChartData(beginDate, endDate);
    }
}
