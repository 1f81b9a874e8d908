/*
 * Builds the profit overview page: stat items for the current period, three chart buttons and a
 * swipe listener. onChartButtonClicked maps each chart button to a chart fragment and chooses the
 * host activity by that fragment's type.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsPriceTagChartListFragment;

import java.util.ArrayList;

public class LSProfitOverviewFragment extends LSOverviewFragment {

	@Override
	protected int getBackgroundColorResId() {
		return R.color.profit;
	}

	@Override
	public int getBarStyle() {
		return 1;
	}

	@Override
	protected void onChartButtonClicked(View v) {
		LSChartFragment targetFragment = null;
		Class targetActivity = null;
		// Every chart opens with the bottom-to-top animation.
		LSActivityAnimationType animType = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP;
		
		int viewID = v.getId();
		// btnChart1 opens the profit pie chart, btnChart2 the profit line chart and btnChart3 the
		// goods price tag chart list; any other view leaves targetFragment null.
		if (viewID == R.id.btnChart1)
			targetFragment = new LSProfitPieChartFragment();
		else if (viewID == R.id.btnChart2)
			targetFragment = new LSProfitLineChartFragment();
		else if (viewID == R.id.btnChart3)
			targetFragment = new LSGoodsPriceTagChartListFragment();
		
		// Fragments derived from LSLineColumnChartFragment go to the line chart host. Because
		// targetFragment is declared as LSChartFragment, any other non-null fragment takes
		// LSUIChartActivity in the else branch.
		if (targetFragment instanceof LSLineColumnChartFragment) {
			startActivityWithFragment(targetFragment, LSBaseLineChartActivity.class, animType);
		} else {
			startActivityWithFragment(targetFragment, targetFragment instanceof LSChartFragment ? LSUIChartActivity.class : targetActivity, animType);
		}
		
	}

	@Override
	protected int[] getChartTypes() {
		// Three values, the same count as the icons returned by getChartButtonIcons.
		return new int[] { 2, 0, 1 };
	}

	@Override
	protected ArrayList getStatItems() {
		// Uses the overview's periodStart and periodEnd rather than beginDate and endDate.
		return bizApp.getTransactionBiz().getProfitOverviewItems(this.periodStart, this.periodEnd);
	}

	@Override
	public String getNavBarTitle() {
		return "利润";
	}

	@Override
	protected ArrayList getChartButtonIcons() {
		ArrayList array = new ArrayList();

		array.add(R.drawable.icon_overview_chart_pie);
		array.add(R.drawable.icon_overview_chart_change);
		array.add(R.drawable.icon_overview_chart_tags);

		return array;
	}

	@Override
	protected SwipeGestureListener createSwipeListener() {
		// ProfitOverviewPagerAdapter acts as the swipe listener and receives this fragment.
		return new ProfitOverviewPagerAdapter(this);
	}

}
