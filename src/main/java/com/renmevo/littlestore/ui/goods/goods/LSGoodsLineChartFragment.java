/*
 * Shows a line chart of how stock, purchases and sales change between beginDate and endDate,
 * taking its data from the report service and offering a single popup menu entry with id 0.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSGoodsLineChartFragment extends LSLineChartFragment {

    ///////////////////////////////////////////////////////////////////////////////

    @Override
    protected ArrayList fetchDatas() {
        // The flag is true only when the date bar uses the year format, and false for every other
        // format.
        return bizApp.getReportBiz().getGoodsChangeList(beginDate, endDate, getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleYear);
    }

    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public String getNavBarTitle() {
        return "存货、采购、销售变化";
    }

    @Override
    protected ArrayList createPopupMenuItems() {
        ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        items.add(PopupMenuItem.create(0, "存货、采购、销售变化", R.drawable.icon_pie_chart_profit_down));
        return items;
    }
}
