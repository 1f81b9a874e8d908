/*
 * Shows a pie chart of how receivables or payables break down as of the end date. A two-item popup
 * menu chooses between them, and getShowDataType turns the selected index into the data type that
 * fetchDatas passes on.
 */
package com.renmevo.littlestore.ui.loan;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.chart.piechart.LSPieChartFragment;

import java.util.ArrayList;

public class LSLoanPieChartFragment extends LSPieChartFragment {
	
	@Override
	protected int getDateSwitchBarType()
	{
		return 3;
	}
	
	@Override
	protected LSeShowDataType getShowDataType()
	{
		// This default also covers any index other than 0 or 1, so an unexpected selection shows
		// receivables.
		LSeShowDataType dataType = LSeShowDataType.kPieShouldReveivable;
		
		switch(selectedIndex)
		{
			case 0:
				dataType = LSeShowDataType.kPieShouldReveivable;
				break;
			case 1:
				dataType = LSeShowDataType.kPieShouldPayable;
				break;
			default:
				break;			
		}
		
		return dataType;
	}
	
	@Override
	protected ArrayList createPopupMenuItems()
	{
		ArrayList menuItems = new ArrayList();
		// Menu ids 0 and 1 are the same values that getShowDataType switches on: 0 for
		// receivables, 1 for payables.
		menuItems.add(PopupMenuItem.create(0, "应收构成", R.drawable.icon_pie_chart_profit_down));
		menuItems.add(PopupMenuItem.create(1, "应付构成", R.drawable.icon_pie_chart_profit_up));
		
		return menuItems;
	}
	
	@Override
	protected ArrayList fetchDatas()
	{
		// Only endDate is passed, so the breakdown is a balance as of that day, not a range.
		return bizApp.getTransactionBiz().getLoanPieItems(endDate, showDataType);
	}
}
