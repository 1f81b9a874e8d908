/*
 * Forwards chart slice taps to the fragment: it records the tapped index and then shows that slice
 * in the centre panel. Deselection leaves the panel on the last slice.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SliceValue;

class PieValueSelectListener implements PieChartOnValueSelectListener {

	final LSPieChartFragment fragment;
	
	PieValueSelectListener(LSPieChartFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onValueDeselected() {
	}

	@Override
	public void onValueSelected(int index, SliceValue value) {
		fragment.selectSlice(index);
		// Reads selectedIndex2 after selectSlice has just set it to index.
		fragment.showSliceInfo(fragment.selectedIndex2);
	}

}
