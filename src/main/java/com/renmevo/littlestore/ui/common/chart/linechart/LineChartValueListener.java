/*
 * Reacts to line-chart selection by switching the fragment between its date switch bar and its
 * detail chart layout and showing or hiding the action bar. On selection, it fills the detail
 * panel for the chosen point before refreshing the controls.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.view.View;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

class LineChartValueListener implements LineChartOnValueSelectListener {

	final LSLineChartFragment fragment;
	
	LineChartValueListener(LSLineChartFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onValueDeselected() {
		fragment.dateSwitchBar.setVisibility(View.VISIBLE);
		fragment.chartLayout.setVisibility(View.INVISIBLE);

		fragment.actionBar.show();
	}

	@Override
	public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
		fragment.dateSwitchBar.setVisibility(View.INVISIBLE);
		fragment.chartLayout.setVisibility(View.VISIBLE);
		
		fragment.actionBar.hide();
		
		// Only the point index is passed on. The line index and value are ignored.
		fragment.updateDetailPanel(pointIndex);
		fragment.refreshControls();
	}

}
