/*
 * Fund overview page. It shows stat items from the transaction service, one chart button with the
 * change icon and the fund background color, and it builds its swipe pages through
 * FundOverviewTabFactory. A click on btnChart1 opens LSFundLineChartFragment in a chart activity
 * that slides up from the bottom.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSUIChartActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.SwipeGestureListener;

import java.util.ArrayList;

public class LSFundOverviewFragment extends LSOverviewFragment
{
    @Override
    public int getBarStyle()
    {
        return 1;
    }

    @Override
    protected void onChartButtonClicked(final View view)
    {
        // For any view id other than btnChart1, f stays null. Because instanceof is false for
        // null, such a click takes the else branch with f still null.
        LSFundLineChartFragment f = null;
        switch (view.getId())
        {
            case R.id.btnChart1:
                f = new LSFundLineChartFragment();
                break;
        }

        // Picks the host activity: LSBaseLineChartActivity when the fragment is an
        // LSLineColumnChartFragment, otherwise LSUIChartActivity. Both open with the bottom-to-top
        // animation.
        if (f instanceof LSLineColumnChartFragment)
        {
            startActivityWithFragment(f,
                    LSBaseLineChartActivity.class,
                    LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
        }
        else
        {
            startActivityWithFragment(f,
                    LSUIChartActivity.class,
                    LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
        }
    }

    @Override
    protected int[] getChartTypes()
    {
        // A single chart type, matching the single icon returned by getChartButtonIcons.
        return new int[] { 3 };
    }

    @Override
    protected ArrayList getStatItems()
    {
        // The stat items come directly from the transaction service with no range arguments.
        return bizApp.getTransactionBiz().getFundOverviewItems();
    }

    @Override
    protected SwipeGestureListener createSwipeListener()
    {
        return new FundOverviewTabFactory(this);
    }

    @Override
    protected ArrayList getChartButtonIcons()
    {
        final ArrayList lineDrawableIDs = new ArrayList();
        lineDrawableIDs.add(R.drawable.icon_overview_chart_change);

        return lineDrawableIDs;
    }

    @Override
    protected int getBackgroundColorResId()
    {
        return R.color.fund;
    }

    @Override
    public String getNavBarTitle()
    {
        return "资金";
    }
}
