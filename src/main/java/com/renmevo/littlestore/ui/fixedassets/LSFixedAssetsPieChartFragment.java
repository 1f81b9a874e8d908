/*
 * Pie chart of how fixed assets are made up. The popup menu holds one item, and the data are read
 * from the fixed-assets business object as of endDate alone, so no start date enters the query.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSFixedAssetsPieChartFragment extends LSPieChartFragment {
    @Override
    protected int getDateSwitchBarType() {
        return 3;
    }

    @Override
    protected ArrayList createPopupMenuItems() {
        ArrayList items = new ArrayList();
        items.add(PopupMenuItem.create(0, "固定资产构成", R.drawable.icon_account));
        return items;
    }

    @Override
    protected ArrayList fetchDatas() {
        return this.bizApp.getFixedAssetsBiz().getPieChartItems(this.endDate);
    }
}
