/*
 * Adapter for the tab popup's rows that picks a background for each row on the first tab.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.view.View;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

class TabCellAdapter extends RecordStatusAdapter {
	final SFPagerListPopupMenu menu;
	public TabCellAdapter(SFPagerListPopupMenu menu, Context context,
			ArrayList items) {
		super(context, items);
		
		this.menu = menu;
	}

	@Override
	protected int getCellBackgroundResId(int position, View cell) {
		int resId = R.drawable.ls_list_view_center_cell_selector;
		
		// On the first tab, row 0 gets the top shape, row 1 the center, row 2 the bottom, and rows
		// from 3 onward the nav bar background; for example, position 4 gets bkg_nav_bar.
		if (menu.selectedTab == 0) {
			if (position == 0) {
				resId = R.drawable.ls_list_view_top_cell_selector;
			} else if (position == 2) {
				resId = R.drawable.ls_list_view_bottom_cell_selector;
			} else if (position > 2) {
				resId = R.drawable.bkg_nav_bar;
			}
		} else {
			resId = super.getCellBackgroundResId(position, cell);
		}

		return resId;
	}
}
