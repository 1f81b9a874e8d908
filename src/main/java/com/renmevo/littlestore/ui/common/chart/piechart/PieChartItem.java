/*
 * Holds one legend or centre-panel entry: slice colour plus percent, value and amount texts. Title
 * and subtitle come from the base item.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import com.renmevo.littlestore.ui.common.list.BaseListItem;

class PieChartItem extends BaseListItem {
	final LSPieChartFragment fragment;
	
	PieChartItem(LSPieChartFragment fragment) {
		this.fragment = fragment;
	}
	
	protected int color;
	protected String percentText;
	protected String valueText;
	protected String amountText;

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String text) {
		this.valueText = text;
	}

	public void setAmountText(String text) {
		this.amountText = text;
	}
	
	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setPercentText(String text) {
		this.percentText = text;
	}
	
	public String getPercentText() {
		return this.percentText;
	}
}
