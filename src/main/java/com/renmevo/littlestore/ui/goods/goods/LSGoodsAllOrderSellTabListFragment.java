/*
 * Top-level 所有订单 screen with two tabs, open orders then completed orders, each hosting an
 * LSGoodsAllOrderSellDetailGroupListFragment with its completed flag set. createSearchFragment
 * reads the current pager index from that tab order, copies the tab's list mode and sets the
 * completed flag, so reordering tabs would search the wrong status. getFragmentAt returns an order
 * edit tab fragment set to the pre-sell order type.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsAllOrderSellTabListFragment extends LSRecordListTabFragment
{

	@Override
	protected int getNavBarTitleButtonIconResId()
	{
		return R.drawable.icon_nav_bar_back_btn_white;
	}
	
	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff585e80;
	}
	
	@Override
	protected int getDividerColor()
	{
		return 0xffcdcfd9;
	}
	
	@Override
	protected int getBackgroundColor()
	{
		return 0xffdedfe6;
	}

	@Override
	public String getNavBarTitle()
	{
		return "所有订单";
	}

	@Override
	public LSFragment getFragmentAt(int pageIndex)
	{
		// pageIndex is ignored: every call builds a fresh LSGoodsOrderEditTabFragment with params
		// 0 and the pre-sell order activity type.
		LSGoodsOrderEditTabFragment currentFragment = new LSGoodsOrderEditTabFragment();
		currentFragment.setParams(0, LSeActivityType.eActPreSellOrder);
		return currentFragment;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menuInflater.inflate(R.menu.ls_actionbar_menu_record_list_search_add, menu);
	}

	@Override
	public ArrayList createTabItems()
	{
		ArrayList<LSTitledTabItem> tabs = new ArrayList<LSTitledTabItem>();
		
		LSTitledTabItem tab = new LSTitledTabItem();
		// Index 0 is the 未完成 tab; createSearchFragment depends on this position.
		tab.setTag("未完成");
		LSGoodsAllOrderSellDetailGroupListFragment fragment = new LSGoodsAllOrderSellDetailGroupListFragment();
		fragment.setCompleted(false);
		tab.setFragment(fragment);
		tabs.add(tab);
		
		tab = new LSTitledTabItem();
		tab.setTag("已完成");
		fragment = new LSGoodsAllOrderSellDetailGroupListFragment();
		fragment.setCompleted(true);
		tab.setFragment(fragment);
		tabs.add(tab);
		
		return tabs;
	}
	
	@Override
	public LSSearchBaseRecordGroupListFragment createSearchFragment()
	{
		// tabItems is indexed by pager position, and the cast holds because createTabItems puts an
		// LSGoodsAllOrderSellDetailGroupListFragment in every tab.
		int index = viewPager.getCurrentItem();
		
		LSTitledTabItem tab = (LSTitledTabItem) tabItems.get(index);
		LSGoodsAllOrderSellDetailGroupListFragment fragment = (LSGoodsAllOrderSellDetailGroupListFragment) tab.getFragment();
		
		LSGoodsAllOrderSellSearchDetailGroupListFragment searchFragment = new LSGoodsAllOrderSellSearchDetailGroupListFragment();
		searchFragment.setListMode(fragment.getListMode());
		// Index 1 is the 已完成 tab, so a search started there covers completed orders and one
		// started from index 0 covers open orders.
		searchFragment.setCompleted(index == 1);
		return searchFragment;
	}


}
