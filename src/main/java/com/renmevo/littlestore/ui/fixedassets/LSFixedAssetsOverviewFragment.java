/*
 * Overview screen for fixed assets that loads summary items for the shown period from the
 * fixed-assets business object. Its chart buttons open the matching chart fragment inside a chart
 * activity that slides in from bottom to top. Swipe handling goes to
 * FixedAssetsOverviewTabFactory, which is given this fragment.
 */
package com.renmevo.littlestore.ui.fixedassets;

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

public class LSFixedAssetsOverviewFragment extends LSOverviewFragment {

    @Override
    public int getBarStyle() {
        return 1;
    }

    @Override
    protected void onChartButtonClicked(View view) {
        // btnChart1 opens the pie chart and btnChart2 the line chart. Any other id leaves fragment
        // null, which then falls into the else branch.
        LSChartFragment fragment = null;
        switch (view.getId()) {
            case R.id.btnChart1:
                fragment = new LSFixedAssetsPieChartFragment();
                break;
            case R.id.btnChart2:
                fragment = new LSFixedAssetsLineChartFragment();
                break;
        }

        // The host activity follows the fragment's class. LSLineColumnChartFragment instances go
        // to LSBaseLineChartActivity, and everything else, null included, goes to
        // LSUIChartActivity.
        if (fragment instanceof LSLineColumnChartFragment) {
            this.startActivityWithFragment(fragment, LSBaseLineChartActivity.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
        } else {
            this.startActivityWithFragment(fragment, LSUIChartActivity.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
        }
    }

    @Override
    protected int[] getChartTypes() {
        return new int[]{0};
    }

    @Override
    protected ArrayList getStatItems() {
        // periodStart and periodEnd are inherited overview state, so the items follow whichever
        // period is currently shown.
        return this.bizApp.getFixedAssetsBiz().getOverviewItems(this.periodStart, this.periodEnd);
    }

    @Override
    protected SwipeGestureListener createSwipeListener() {
        return new FixedAssetsOverviewTabFactory(this);
    }

    @Override
    protected ArrayList getChartButtonIcons() {
        ArrayList icons = new ArrayList();
        // The icons are listed with the pie icon first and the change icon second.
        icons.add(R.drawable.icon_overview_chart_pie);
        icons.add(R.drawable.icon_overview_chart_change);
        return icons;
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产";
    }

    @Override
    protected int getBackgroundColorResId() {
        return R.color.fixedAsset;
    }
}
