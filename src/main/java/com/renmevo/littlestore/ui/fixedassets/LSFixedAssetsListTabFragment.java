/*
 * Tabbed fixed-assets screen with three tabs: the asset list, purchase details and sale details.
 * The two detail tabs share one fragment class and differ only by activity type. getFragmentAt
 * builds an order editor whose activity type follows the tab position. The search action is hidden
 * on the asset tab.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.os.Bundle;
import android.view.Menu;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

import java.util.ArrayList;

/**
 * 固定资产页
 */
public class LSFixedAssetsListTabFragment extends LSRecordListTabFragment {

    /**
     * Tab order fixes the positions that getFragmentAt and onPrepareOptionsMenu rely on: 0 is
     * assets, 1 is purchases, 2 is sales.
     */
    @Override
    public ArrayList createTabItems() {
        ArrayList result = new ArrayList();

        LSTitledTabItem item;
        LSFixedAssetsPurchaseSellDetailGroupListFragment f;

        item = new LSTitledTabItem();
        item.setTag("资产");
        item.setFragment(new LSFixedAssetsRecordListFragment());
        result.add(item);

        item = new LSTitledTabItem();
        item.setTag("购置");
        f = new LSFixedAssetsPurchaseSellDetailGroupListFragment();
        f.activityType = LSeActivityType.eActGuDingZiChanGouZhi;
        item.setFragment(f);
        result.add(item);

        item = new LSTitledTabItem();
        item.setTag("出售");
        f = new LSFixedAssetsPurchaseSellDetailGroupListFragment();
        f.activityType = LSeActivityType.eActGuDingZiChanChuShou;
        item.setFragment(f);
        result.add(item);

        return result;
    }

    /**
     * Builds an order editor with first parameter 0. Position 2 (sales) selects the sale type, and
     * every other position, including 0, selects the purchase type.
     */
    @Override
    public LSFragment getFragmentAt(int pos) {
        LSFixedAssetsOrderEditTabFragment orderEditFragment = new LSFixedAssetsOrderEditTabFragment();
        orderEditFragment
                .setParams(
                        0,
                        pos == 2 ? LSeActivityType.eActGuDingZiChanChuShou
                                : LSeActivityType.eActGuDingZiChanGouZhi);
        return orderEditFragment;
    }

    @Override
    protected int getDividerColor() {
        return 0xffc9dfe5;
    }

    @Override
    protected int getBackgroundColor() {
        return 0xffdbeaee;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff4994a9;
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Search is shown only when the current page is not tab 0, the asset list.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        setMenuItemVisible(menu, R.id.action_search, viewPager.getCurrentItem() != 0);
    }

    /**
     * Delegates to newSearchFragment, which returns the fixed-assets search list.
     */
    @Override
    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return newSearchFragment();
    }

    public LSSearchRecordGroupListFragment newSearchFragment() {
        return new LSFixedAssetsSearchRecordGroupListFragment();
    }
}
