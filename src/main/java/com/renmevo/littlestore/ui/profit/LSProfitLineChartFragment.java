/*
 * Draws profit line charts for the period, with a popup menu that switches between income and
 * expense, goods sales income and gross profit, and net profit series; the chosen index decides
 * the series that fetchDatas asks for.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSProfitLineChartFragment extends LSLineChartFragment {

	/**
	 * Maps selectedIndex to a series type. 1 and 2 match the ids of the second and third popup
	 * items (sales and gross, net profit), and 0 or any other value gives income and fee.
	 */
	@Override
	protected LSeShowDataType getShowDataType() {
		LSeShowDataType type = LSeShowDataType.kChangeIncomeAndFee;
		
		switch (this.selectedIndex) {
		case 1:
			type = LSeShowDataType.kChangeSellAndGross;
			break;
		case 2:
			type = LSeShowDataType.kChangeSellProfit;
			break;
		}
		
		return type;
	}

	@Override
	protected ArrayList createPopupMenuItems() {
		ArrayList list = new ArrayList();
		
		list.add(PopupMenuItem.create(0, "收入和费用变化", R.drawable.icon_pie_chart_doc_updown));
		list.add(PopupMenuItem.create(1, "商品销售收入与毛利变化", R.drawable.icon_pie_chart_box_down));
		list.add(PopupMenuItem.create(2, "净利变化", R.drawable.icon_pie_chart_profit_default));
		
		return list;
	}

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_btn_menu;
    }

	@Override
	protected ArrayList fetchDatas() {
		// The year flag is true only when the date bar title format is yearly.
		return this.bizApp.getTransactionBiz().getLineChartDatas(this.beginDate, this.endDate, getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleYear,
                this.showDataType);
	}

}
