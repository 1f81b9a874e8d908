/*
 * Sets up the loan overview screen. It takes its stat items from the transaction layer, its swipe
 * handling from LoanOverviewPagerAdapter, and two chart buttons. A button click picks a pie or
 * line chart fragment by view id. It then opens that fragment in an activity that depends on the
 * fragment's class, with a bottom-to-top animation.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

import java.util.ArrayList;

public class LSLoanOverviewFragment extends LSOverviewFragment {

	@Override
    public int getBarStyle()
	{
		return 1;
	}
	
	@Override
	protected void onChartButtonClicked(View view)
	{
		LSChartFragment fragment = null;

		// btnChart1 opens the pie chart and btnChart2 the line chart.
		int id = view.getId();
		switch(id)
		{
			case R.id.btnChart1:
				fragment = new LSLoanPieChartFragment();
				break;
			case R.id.btnChart2:
				fragment = new LSLoanLineChartFragment();
				break;
			default:
				break;
		}
		
		LSActivityAnimationType aniType = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP;
		
		// Any LSLineColumnChartFragment subclass is hosted by the line-chart activity, and every
		// other fragment by the general chart activity.
		if(fragment instanceof LSLineColumnChartFragment)
		{
			startActivityWithFragment(fragment, LSBaseLineChartActivity.class, aniType);
		}
		else
		{
			startActivityWithFragment(fragment, LSUIChartActivity.class, aniType);	
		}
	}
	
	@Override
	protected int[] getChartTypes()
	{
		int[] chartTyeps = {3};
		return chartTyeps;
	}
	
	@Override
	protected ArrayList getStatItems()
	{
		// The overview figures come straight from the transaction layer, with no filtering here.
		return bizApp.getTransactionBiz().getLoanOverviewItems();
	}
	
	@Override
	protected SwipeGestureListener createSwipeListener()
	{
		// The swipe listener is tied to this fragment so it can act on the overview it belongs to.
		return new LoanOverviewPagerAdapter(this);
	}
	
	@Override
	protected ArrayList getChartButtonIcons()
	{
		ArrayList icons = new ArrayList();
		// The pie icon comes first, then the change icon, in the same order as the two chart cases
		// above.
		icons.add(R.drawable.icon_overview_chart_pie);	
		icons.add(R.drawable.icon_overview_chart_change);		

		return icons;
	}
	
	@Override
	protected int getBackgroundColorResId() 
	{
		return R.color.loan;
	}
	
	@Override
	public String getNavBarTitle()
	{
		return "借贷";
	}
}
