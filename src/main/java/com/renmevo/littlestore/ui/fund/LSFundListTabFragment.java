/*
 * Fund list screen built on the record-list tab host with one tab, 资金, holding an
 * LSFundRecordListFragment marked as a sub-fragment. After the base controls are set up, the tab
 * strip is hidden. getFragmentAt returns a new fund edit tab with parameter 0, and search opens
 * LSFundSearchRecordGroupListFragment.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.Menu;
import android.view.View;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSFundListTabFragment extends LSRecordListTabFragment
{
    @Override
    public ArrayList createTabItems()
    {
        final ArrayList tabItemList = new ArrayList();

        final LSTitledTabItem subtab01 = new LSTitledTabItem();
        subtab01.setTitle("资金");
        final LSFundRecordListFragment foF = new LSFundRecordListFragment();
        // The record list is flagged as a sub-fragment before it is placed in the tab.
        foF.setSubFragment(true);
        subtab01.setFragment(foF);

        tabItemList.add(subtab01);

        return tabItemList;
    }

    @Override
    public LSFragment getFragmentAt(final int id)
    {
        // The id argument is ignored. Each call replaces editFragment with a fresh instance
        // created with parameter 0.
        editFragment = new LSFundEditTabFragment();
        editFragment.setParams(0);
        return editFragment;
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        return -12412825;
    }

    @Override
    public String getNavBarTitle()
    {
        return "资金";
    }

    @Override
    protected void initControls()
    {
        super.initControls();

        // The tab strip is hidden after super.initControls has run.
        tabStrip.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public LSSearchBaseRecordGroupListFragment createSearchFragment()
    {
        return new LSFundSearchRecordGroupListFragment();
    }
}
