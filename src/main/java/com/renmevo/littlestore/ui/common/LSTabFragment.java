/*
 * Fragment base that shows child fragments in a ViewPager with a PagerSlidingTabStrip. initDatas
 * asks the subclass for tab items, and initControls feeds them to an LSTabPagerAdapter, wires the
 * strip to the pager and styles it through overridable getters. Page changes reported by the strip
 * update currTabIndex, push it into each tab's fragment and then call the onTabSelected hook.
 * Subclasses can hide the strip entirely through shouldShowTabs.
 */
package com.renmevo.littlestore.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

public class LSTabFragment extends LSFragment implements ViewPager.OnPageChangeListener {
    protected LSTabPagerAdapter pagerAdapter;
    protected PagerSlidingTabStrip tabStrip;
    protected int currTabIndex = 0;
    protected ArrayList<LSTitledTabItem> tabItems;
    protected ViewPager viewPager;

    /**
     * Returns the items used as both pager pages and tab titles; each element must be an
     * LSTitledTabItem, because onPageSelected casts it.
     */
    public ArrayList createTabItems() {
        // 子类重写这个方法来创建tab项
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        currTabIndex = i;

        // 各tab entry更新当前tabIndex
        for (Object object : tabItems) {
            LSTitledTabItem tabItem = (LSTitledTabItem) object;
            LSFragment f = tabItem.getFragment();
            if (f == null) break;

            f.setCurrTabIndex(currTabIndex);
        }
        onTabSelected(i);
    }

    public void onTabSelected(int position) {
    }

    protected void applyTabStyle(PagerSlidingTabStrip tabStrip) {
        tabStrip.setShouldExpand(shouldExpand());
        // dp values become pixels through dm and are truncated to int: e.g. the 1 dp indicator at
        // density 2 gives 2 px, while the 0 dp underline stays 0.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getUnderlineHeight(), dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getIndicatorHeight(), dm));
        tabStrip.setDividerColor(getDividerColor());
        tabStrip.setDividerPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDividerPadding(), dm));
        // Text size uses SP, so it follows the scaled density: 16 sp at scaled density 3 gives 48
        // px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getTextSize(), dm));
        tabStrip.setTextColor(getTextColor());
        tabStrip.setSelectedTextColor(getSelectedTextColor());
        tabStrip.setIndicatorColor(getIndicatorColor());
        tabStrip.setBackgroundColor(getBackgroundColor());
    }

    protected int getIndicatorColor() {
        // The indicator and selected text both follow getTextColor, so overriding that one getter
        // recolors all three.
        return getTextColor();
    }

    protected int getSelectedTextColor() {
        return getTextColor();
    }

    protected int getDividerColor() {
        return 0xffdcdcdc;
    }

    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    protected int getTextColor() {
        return 0xff777777;
    }

    public int getSelectedTabIndex() {
        return currTabIndex;
    }

    @Override
    protected Bundle getParams() {
        return super.getParams();
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_tab;
    }

    protected PagerSlidingTabStrip findTabStrip() {
        return (PagerSlidingTabStrip) view.findViewById(R.id.tab);
    }

    protected boolean shouldShowTabs() {
        return true;
    }

    @Override
    protected void initControls() {
        super.initControls();

        tabStrip = findTabStrip();
        // Uses the tabItems list built by initDatas, so it relies on initDatas having run first.
        pagerAdapter = new LSTabPagerAdapter(fragmentManager, tabItems);
        pagerAdapter.setPrimaryFragment(this);

        viewPager = (ViewPager)view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        if (shouldShowTabs()) {
            tabStrip.setViewPager(viewPager);
            // With tabs hidden this registration is skipped, so onPageSelected isn't wired through
            // the strip and currTabIndex keeps its value.
            tabStrip.setOnPageChangeListener(this);
            applyTabStyle(tabStrip);

            // Opens the tab held in currTabIndex, which is 0 unless a subclass set it earlier.
            viewPager.setCurrentItem(getSelectedTabIndex());
        } else {
            tabStrip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        tabItems = createTabItems();
    }

    protected int getDividerPadding() {
        return 12;
    }

    protected boolean shouldExpand() {
        return false;
    }

    protected int getIndicatorHeight() {
        return 1;
    }

    protected int getUnderlineHeight() {
        return 0;
    }

    protected int getTextSize() {
        return 16;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
