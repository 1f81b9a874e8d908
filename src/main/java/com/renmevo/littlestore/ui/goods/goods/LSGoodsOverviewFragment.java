/*
 * Goods overview page: supplies the title, colour, swipe pager and the stat items for the current
 * period from the goods biz. Four chart buttons open chart fragments, all sliding in from the
 * bottom. Line/column charts run in LSBaseLineChartActivity and other chart fragments in
 * LSUIChartActivity.
 */
package com.renmevo.littlestore.ui.goods.goods;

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

public class LSGoodsOverviewFragment extends LSOverviewFragment {

    @Override
    public String getNavBarTitle() {
        return "商品";
    }

    @Override
    public int getBarStyle() {
        return 1;
    }

    @Override
    protected int getBackgroundColorResId() {
        return R.color.goods;
    }

    @Override
    protected SwipeGestureListener createSwipeListener() {
        return new GoodsOverviewPagerAdapter(this);
    }

    @Override
    protected int[] getChartTypes() {
        return new int[]{
                2,
                0,
                1
        };
    }

    @Override
    protected ArrayList getStatItems() {
        // Stats cover periodStart to periodEnd, which the base class holds.
        return bizApp.getGoodsBiz().getOverviewItems(periodStart, periodEnd);
    }

    @Override
    protected void onChartButtonClicked(View v) {
        LSChartFragment fragment = null;

        int id = v.getId();
        LSActivityAnimationType flipAnim = LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP;
        switch (id) {
            case R.id.btnChart1:
                fragment = new LSGoodsPieChartFragment();//货品
                break;
            case R.id.btnChart2:
                fragment = new LSGoodsLineChartFragment();//货品流水
                break;
            case R.id.btnChart3:
                fragment = new LSGoodsTurnoverLineChartFragment();//商品周转率
                break;
            case R.id.btnChart4:
                fragment = new LSGoodsPriceLineChartFragment();//价格走势
                break;
        }

        // An unmatched button leaves fragment null; it then fails both instanceof checks and is
        // started with a null activity class.
        if (fragment instanceof LSLineColumnChartFragment) {
            startActivityWithFragment(fragment, LSBaseLineChartActivity.class, flipAnim);
        } else {
            startActivityWithFragment(fragment, fragment instanceof LSChartFragment ? LSUIChartActivity.class : null, flipAnim);
        }
    }

    @Override
    protected ArrayList getChartButtonIcons() {
        // Four icons, one for each chart fragment chosen in onChartButtonClicked: pie, change,
        // turnover and price track.
        ArrayList<Integer> ic = new ArrayList<Integer>();
        ic.add(R.drawable.icon_overview_chart_pie);
        ic.add(R.drawable.icon_overview_chart_change);
        ic.add(R.drawable.icon_overview_chart_turnover);
        ic.add(R.drawable.icon_overview_chart_pricetrack);

        return ic;
    }
}
