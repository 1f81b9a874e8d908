/*
 * Shows the loan record lists under one of two tab sets that share the double-tab layout. The base
 * class builds the first set from createTabItems, which has one tab. initOtherControls builds a
 * second, two-tab set on its own pager and strip. Whether the store has members decides which set
 * is visible in onFragmentResume, whether tabs show at all, and which set getCurrentTabItem reads
 * from. All three checks must stay in step, or the selected tab would come from a hidden pager.
 */
package com.renmevo.littlestore.ui.loan;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.LSTabPagerAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSLoanListTabFragment extends LSRecordListTabFragment {
	
	/**
	 * These fields back the two-tab set. They hold nothing until initOtherControls runs.
	 */
	protected ViewPager viewPager2;
	protected LSTabPagerAdapter pagerAdapter2;
	protected ArrayList tabItems2;
	protected PagerSlidingTabStrip tabStrip2;
	private LinearLayout tabContentLayout;
	private LinearLayout tabContentLayout2;

	@Override
	public ArrayList createTabItems()
	{
		// Holds a single structure-scoped tab: the view used when the store has no members.
		ArrayList items = new ArrayList();

		LSTitledTabItem item = new LSTitledTabItem();
		item.setTag("应收应付");
		LSLoanRecordListFragment listFragment = new LSLoanRecordListFragment();
		listFragment.setObjectType(LSeObjectType.kObjStructure);
		listFragment.setSubFragment(true);
		item.setFragment(listFragment);
		items.add(item);
		
		return items;
	}

	@Override
	public LSFragment getFragmentAt(int index)
	{
		// The index is ignored. Each call builds a new edit fragment with params 0 and replaces
		// the inherited editFragment.
		editFragment = new LSLoanEditTabFragment();
		editFragment.setParams(0);
		return editFragment;
	}
	
	@Override
	protected int getDividerColor()
	{
		// Colours are ARGB ints with full alpha (0xff), so they are fully opaque.
		return 0xffd5d3cd;
	}

	@Override
	protected int getBackgroundColor() 
	{
		return 0xffe3e1de;
	}

	@Override
	protected int getTextColor()
	{
		return 0xff716a58;
	}

	@Override
	protected int getNavBarBackgroundColor()
	{
		return 0xff716a58;
	}

	@Override
	public String getNavBarTitle()
	{
		return "借贷";
	}

	@Override
	public int getViewResId() 
	{
		return R.layout.ls_double_tab;
	}
	
	@Override
	protected boolean shouldShowTabs() 
	{	
		// With no members, tabs are forced off whatever the base class would decide.
		if(bizApp.getStructureBiz().hasMembers() == true)
		{
			return super.shouldShowTabs();
		}
		
		return false;
	}
	
	@Override
	protected void initControls() 
	{
		super.initControls();
	}
	
	@Override
	protected void initOtherControls() 
	{
		// The base wiring runs first, so the view and fragmentManager fields are set before the
		// second pager uses them.
		super.initOtherControls();
		
		tabContentLayout = (LinearLayout) view.findViewById(R.id.llTabContent);
		tabContentLayout2 = (LinearLayout) view.findViewById(R.id.llTabContent2);
		
		tabStrip2 = (PagerSlidingTabStrip) view.findViewById(R.id.tab2);
		
		// Each call builds fresh list fragments for the second set.
		tabItems2 = createAllTabs();	
	    pagerAdapter2 = new LSTabPagerAdapter(fragmentManager, tabItems2);
	    pagerAdapter2.setPrimaryFragment(this);
		
	    viewPager2 = (ViewPager) view.findViewById(R.id.pager2);
		viewPager2.setAdapter(pagerAdapter2);
		
		// The strip is bound to its pager before the listener and the style are applied. The
		// listener is this fragment, the same as for the first set.
		tabStrip2.setViewPager(viewPager2);
		tabStrip2.setOnPageChangeListener(this);
	
		this.applyTabStyle(tabStrip2);

		// The second pager starts on the same selected index as the base set. For example, an
		// index of 1 opens the 储值 tab when members exist.
		viewPager2.setCurrentItem(getSelectedTabIndex());
	}
	
	@Override
	public void onFragmentResume()
	{
		super.onFragmentResume();
		
		// This is checked again on every resume, so a change in members since the last showing
		// swaps the visible tab layout.
		if(bizApp.getStructureBiz().hasMembers() == true)
		{
			tabContentLayout.setVisibility(View.GONE);		
			tabContentLayout2.setVisibility(View.VISIBLE);
		}
		else
		{
			tabContentLayout.setVisibility(View.VISIBLE);		
			tabContentLayout2.setVisibility(View.GONE);	
		}
	}
	
	@Override 
	public void onPrepareOptionsMenu(Menu menu) 
	{
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}

	@Override
	protected LSTitledTabItem getCurrentTabItem()
	{
		// The set is picked with the same hasMembers test as onFragmentResume, so the item read
		// always comes from the visible pager.
		if(bizApp.getStructureBiz().hasMembers() == true)
		{
			return (LSTitledTabItem) this.tabItems2.get(viewPager2.getCurrentItem());
		}
		else
		{
			return (LSTitledTabItem) this.tabItems.get(viewPager.getCurrentItem());
		}
	}
	
	@Override
	public LSSearchBaseRecordGroupListFragment createSearchFragment()
	{
		LSLoanSearchRecordGroupListFragment fragment = new LSLoanSearchRecordGroupListFragment();
		// Tab 0 searches structure records, and any other index searches member records. This
		// matches the order in createAllTabs, where tab 1 (储值) is member-scoped.
		LSeObjectType objectType = currTabIndex==0?LSeObjectType.kObjStructure:LSeObjectType.kObjMember;
		fragment.setObjectType(objectType) ;
		return fragment;
	}
	
	//---------------------------------------------------------------------------------------------
	// 特定于此类的方法
	//---------------------------------------------------------------------------------------------	
	public ArrayList createAllTabs()
	{
		// Index 0 is structure receivables and payables, and index 1 is member stored value. The
		// search scope in createSearchFragment relies on this order.
		ArrayList items = new ArrayList();

		LSTitledTabItem item = new LSTitledTabItem();
		item.setTag("应收应付");
		LSLoanRecordListFragment listFragment = new LSLoanRecordListFragment();
		listFragment.setObjectType(LSeObjectType.kObjStructure);
		listFragment.setSubFragment(true);
		item.setFragment(listFragment);
		items.add(item);
		
		item = new LSTitledTabItem();
		item.setTag("储值");
		listFragment = new LSLoanRecordListFragment();
		listFragment.setObjectType(LSeObjectType.kObjMember);
		listFragment.setSubFragment(true);
		item.setFragment(listFragment);
		items.add(item);			
		
		return items;
	}
}
