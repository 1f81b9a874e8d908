/*
 * Focuses the pie slice whose legend row was clicked, passing the row position as the slice index.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final LSPieChartFragment fragment;
	
	ListItemClickListener(LSPieChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		fragment.focusSlice(position);
	}
	
}
