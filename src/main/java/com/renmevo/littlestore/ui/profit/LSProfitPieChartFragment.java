/*
 * Draws profit pie charts for the period, with popup items for the make-up of income, expense and
 * goods sales income; the chosen index sets which slice data fetchDatas asks for.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSProfitPieChartFragment extends LSPieChartFragment {

	@Override
	protected LSeShowDataType getShowDataType() {
		// The switch always replaces the kPieFee start value: 2 gives sales, 1 fee, and 0 or any
		// other index income, matching the popup item ids.
		LSeShowDataType type = LSeShowDataType.kPieFee;
		
		switch (this.selectedIndex) {
		case 2:
			type = LSeShowDataType.kPieSell;
			break;
		case 1:
			type = LSeShowDataType.kPieFee;
			break;
		default:
			type = LSeShowDataType.kPieIncome;
		}

		return type;
	}

	@Override
	protected ArrayList fetchDatas() {
		return this.bizApp.getTransactionBiz().getPieChartDatas(this.beginDate, this.endDate, this.showDataType);
	}

	@Override
	protected ArrayList createPopupMenuItems() {
		ArrayList list = new ArrayList();
		
		list.add(PopupMenuItem.create(0, "收入构成", R.drawable.icon_pie_chart_doc_down));
		list.add(PopupMenuItem.create(1, "费用构成", R.drawable.icon_pie_chart_doc_up));
		list.add(PopupMenuItem.create(2, "商品销售收入构成", R.drawable.icon_pie_chart_box_down));
		
		return list;
	}

	@Override
	protected int getMaxSliceCount() {
		return 8;
	}
}
