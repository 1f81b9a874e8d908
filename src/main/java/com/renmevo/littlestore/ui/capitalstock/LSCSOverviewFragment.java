/*
 * Overview screen for capital stock. Its statistics come from the transaction service for the
 * current period bounds, swipes go to a CapitalStockTabFactory built with this fragment, and the
 * background and nav title are fixed to the capital-stock values.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

import java.util.ArrayList;

public class LSCSOverviewFragment extends LSOverviewFragment {

	public LSCSOverviewFragment() {
		super();
	}

	@Override
	protected SwipeGestureListener createSwipeListener() {
		return new CapitalStockTabFactory(this);
	}

	@Override
	protected int getBackgroundColorResId() {
		return R.color.capitalStock;
	}

	@Override
	protected int[] getChartTypes() {
		return new int[]{0};
	}

	@Override
	protected ArrayList getStatItems() {
		return bizApp.getTransactionBiz().getOverviewItems(periodStart, periodEnd);
	}

	@Override
	public int getBarStyle() {
		return 1;
	}

    @Override
    public String getNavBarTitle() {
        return "股本";
    }
}
