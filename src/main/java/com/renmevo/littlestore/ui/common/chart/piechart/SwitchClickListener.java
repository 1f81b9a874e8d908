/*
 * Cycles the focused slice forward on each button press and wraps to the first after the last.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final LSPieChartFragment fragment;
	
	SwitchClickListener(LSPieChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The bound is the size of datas. With three items, index 2 wraps to 0.
		if(fragment.selectedIndex2 < fragment.datas.size() - 1)
			fragment.selectedIndex2 += 1;
		else
			fragment.selectedIndex2 = 0;
		
		fragment.focusSlice(fragment.selectedIndex2);
	}

}
