/*
 * Per-view holder that the adapter stores in a cell's tag.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import com.renmevo.littlestore.ui.common.overview.cell.LSOverviewCell;

class CellHolder {
	final LSOverviewFragment fragment;
	LSOverviewCell cell;
	
	CellHolder(LSOverviewFragment f) {
		this.fragment = f;
	}
}
