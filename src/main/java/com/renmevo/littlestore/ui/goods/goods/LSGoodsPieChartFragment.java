/*
 * Shows a pie chart of goods composition over a date range, with three popup-menu choices that
 * pick which kind of data is charted. The selected menu index is mapped to an LSeShowDataType.
 * fetchDatas then asks the transaction biz for pie data over beginDate..endDate, using the
 * showDataType field.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSGoodsPieChartFragment extends LSPieChartFragment {

	@Override
	protected int getDateSwitchBarType() {
		return 3;
	}

	@Override
	protected LSeShowDataType getShowDataType() {
		// Any index outside 0..2 keeps this default, so it falls back to the first menu entry.
		LSeShowDataType showDataType = LSeShowDataType.kPieJXCStore;
		switch (selectedIndex) {
		case 0:
			showDataType = LSeShowDataType.kPieJXCStore;
			break;
		case 1:
			showDataType = LSeShowDataType.kPieJXCPurchase;
			break;
		case 2:
			showDataType = LSeShowDataType.kPieJXCSell;
			break;
		}
		return showDataType;
	}

	@Override
	protected ArrayList createPopupMenuItems() {
		ArrayList menuItems = new ArrayList();
		// The ids 0, 1 and 2 given here are the selectedIndex values matched by the switch in
		// getShowDataType.
		menuItems.add(PopupMenuItem.create(0, "存货构成", R.drawable.icon_pie_chart_box_default));
		menuItems.add(PopupMenuItem.create(1, "采购构成", R.drawable.icon_pie_chart_box_inc));
		menuItems.add(PopupMenuItem.create(2, "销售构成", R.drawable.icon_pie_chart_box_down));
		return menuItems;
	}

	@Override
	protected ArrayList fetchDatas() {
		return this.bizApp.getTransactionBiz().getPieChartDatas(this.beginDate, this.endDate, this.showDataType);
	}

}
