/*
 * Two-tab variant of the list popup: items holds one list per tab, and selectedTab picks which one
 * the list shows. Subclasses build it through the no-argument constructor, then call setItems with
 * at least two lists and setTabTitles with at least two titles before showing it, because the
 * header reads both. Tapping a tab recolours the buttons, updates selectedTab and rebuilds the
 * adapter for that tab's list.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

public class SFPagerListPopupMenu extends SFListPopupMenu implements View.OnClickListener{
	
	protected String[] tabTitles;
	protected Button tabButton1;
	protected Button tabButton2;
	protected int selectedTab;
	
	@Override
	public void refreshList() {
		listView.setAdapter(new TabCellAdapter(this, activity, (ArrayList) getItems().get(selectedTab)));
	}
	
	@Override
	protected void setupHeader() {
		ViewGroup tabLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ls_left_tab_root, null);
		tabButton1 = (Button) tabLayout.findViewById(R.id.btnTab1);
		// Tags 1 and 2 mark the tabs, and onClick turns them back into indexes 0 and 1.
		tabButton1.setTag(1);
		tabButton1.setText(tabTitles[0]);
		tabButton1.setOnClickListener(this);
		
		tabButton2 = (Button) tabLayout.findViewById(R.id.btnTab2);
		tabButton2.setTag(2);
		tabButton2.setText(tabTitles[1]);
		tabButton2.setOnClickListener(this);
		
		// The tab bar is a list header, so it scrolls with the rows.
		listView.addHeaderView(tabLayout);
	}
	
	/**
	 *  公共设置
	 */
	protected int getTabIndicatorColor() {
		return getTabTextColor();
	}
	protected int getTabTextColor() {
		return 0xff777777;
	}
	protected int getTabTextSize() {
		return 16;
	}
	protected int getTabSelectedTextColor() {
		return 0xff3677c6;
	}
	protected int getTabUnderlineHeight() {
		return 0;
	}
	protected int getTabBackgroundColor() {
		return 0;
	}
	protected boolean getTabShouldExpand() {
		return false;
	}
	protected int getTabDividerPadding() {
		return 8;
	}
	protected int getTabIndicatorHeight() {
		return 0;
	}
	protected int getTabDividerColor() {
		return 0xffdcdcdc;
	}
	

	@Override
	public ArrayList getItems() {
		return items;
	}
	
	@Override
	public void onAfterShow() {
		super.onAfterShow();
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			int tabIndex = (Integer) ((Button)v).getTag();
			// A tag above 1 means the second tab; for example, tag 2 gives selectedTab 1.
			if (tabIndex>1) {
				tabButton1.setTextColor(0xff777777);
				tabButton2.setTextColor(0xff3677c6);
			} else {
				tabButton2.setTextColor(0xff777777);
				tabButton1.setTextColor(0xff3677c6);
			}
			selectedTab = (tabIndex-1);
			requestLayout();
			onItemsChanged();
		} else {
			super.onClick(v);
		}
	}


	@Override
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setTabTitles(String[] tabTitles) {
		this.tabTitles = tabTitles;
	}
	
	/**
	 * Left empty so the inherited clamping and button update never run for this popup.
	 */
	@Override
	public void setSelectedIndex(int selectedIndex) {
	}

	protected SFPagerListPopupMenu() {
		super(null, null, null, null, null, null, false);
	}
}
