/*
 * Supplies the profit overview's two pages to SwipeGestureListener: a new LSProfitListTabFragment
 * for the list page and a new LSProfitEditTabFragment for the edit page, created fresh on each
 * call.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

public class ProfitOverviewPagerAdapter extends SwipeGestureListener {
	final LSProfitOverviewFragment overviewFragment;
	
	protected ProfitOverviewPagerAdapter(LSProfitOverviewFragment overviewFragment) {
		super(overviewFragment);
		this.overviewFragment = overviewFragment;
	}

	@Override
	protected LSFragment createListFragment() {
		return new LSProfitListTabFragment();
	}
	
	@Override
	protected LSFragment createEditFragment() {
		return new LSProfitEditTabFragment();
	}
}
