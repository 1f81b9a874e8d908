/*
 * Charts how the purchase or sale price of one goods item changes over a date range, with the rows
 * handled by an LSGoodsChartListFragment sub-fragment. The goods item is picked on another screen
 * and comes back through handleActivityIntent. The popup menu index chooses sell data for 1 and
 * purchase data otherwise. fetchDatas combines the goods ID, the dates, the data type and the
 * year-format flag into one query.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Intent;
import android.os.Bundle;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSGoodsPriceLineChartFragment extends LSLineChartFragment {
	protected LSGoods goods;
	
	@Override
	protected void handleActivityIntent(Intent data) {
		Bundle bundle = data.getExtras();
		// A missing or non-LSGoods extra leaves any goods chosen earlier in place.
		Object selectedGoods = bundle.get("result_data");
		if (selectedGoods != null && selectedGoods instanceof LSGoods) {
			this.goods = (LSGoods)selectedGoods;
		}		
	}
	
	@Override
	protected LSFragment createSubFragment() {
		LSGoodsChartListFragment fragment = new LSGoodsChartListFragment();
		return fragment;
	}
	
	@Override
	protected LSeShowDataType getShowDataType() {
		LSeShowDataType showDataType;
		// Index 0 and any unknown index fall to the default, so the purchase series matches the
		// first menu entry.
		switch (selectedIndex) {
			
		case 1:
			showDataType = LSeShowDataType.kPieJXCSell;
			break;
		default:
			showDataType = LSeShowDataType.kPieJXCPurchase;
		}
		
		return showDataType;
	}
	
	@Override
	protected ArrayList createPopupMenuItems() {
		ArrayList menuItems = new ArrayList();
		menuItems.add(PopupMenuItem.create(0, "采购价格变化", R.drawable.icon_pie_chart_profit_down));
		menuItems.add(PopupMenuItem.create(1, "销售价格变化", R.drawable.icon_pie_chart_profit_up));
		return menuItems;
	}

	@Override
	public String getNavBarTitle() {		
		// The title is this fixed purchase label whichever menu entry is selected.
		return "采购价格变化";
	}
	
	@Override
	protected String getTitleText() {		
		return "";
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {		
		return R.drawable.icon_btn_menu;
	}
	
	@Override
	protected ArrayList fetchDatas() {
		// The ID is 0 while no goods has been chosen. The last argument is true only when the date
		// bar shows whole years, so the biz can aggregate by year in that case.
		return this.bizApp.getTransactionBiz().getPriceLineChartDatas(this.beginDate, this.endDate, (this.goods == null ? 0 : this.goods.getID()), this.showDataType, this.getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleYear);
	}

}
