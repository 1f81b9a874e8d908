/*
 * Edits a stock-take adjustment order: header cells show the order's name, memo, date and storage,
 * and a two-tab pager lists its goods for count entry. initDatas builds the data in a fixed order:
 * the settings store, then the order, then the storage, bean and tabs. initControls then builds
 * the pager from those tabs. For a new order whose ID is still 0 or below, leaving through nav
 * button 0 saves the goods list under a fixed key. refreshDatas reads that list back on the next
 * new order, and a successful save replaces it with an empty list.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.astuetz.PagerSlidingTabStrip;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.common.list.LSViewPager;
import com.renmevo.littlestore.ui.common.LSTabPagerAdapter;

import java.util.ArrayList;

public class LSTakeStockOrderEditFragment extends LSTransEditFragment implements OnPageChangeListener {
	protected LSViewPager viewPager;
	protected PagerSlidingTabStrip tabStrip;
	protected LSTabPagerAdapter pagerAdapter;
	
	/**
	 * The order being edited; initDatas also assigns it to bean, which addRecord casts when
	 * saving.
	 */
	protected LSAdjustGoodsQuantity order;
	
	/**
	 * Index of the last settled page; setupPager opens on it, and onPageScrolled compares against
	 * it to spot a tab change.
	 */
	protected int currentTab = 0;
	protected int selectedIndex = 0;
	/**
	 * Filled by buildTabs in initDatas; setupPager and onPageScrolled both read it.
	 */
	private ArrayList tabs;
	
	protected LSTakeStockOrderGoodsListFragment goodsListFragment;
	protected LSTakeStockOrderGoodsFinishListFragement finishedListFragment;
	
	private LSStorage storage;
	
	/**
	 * SettingsStore key for the in-progress goods list of an unsaved new order.
	 */
	private static String goodsListKey = "TAKE_GOODS_LIST";
	
	private SettingsStore dataStore;

	/**
	 * Needs view, fragmentManager and tabs already set, since the adapter is built from tabs and
	 * both views are found in the inflated layout.
	 */
	private void setupPager() {
		
		this.tabStrip = (PagerSlidingTabStrip)this.view.findViewById(R.id.tab);
		
		this.pagerAdapter = new LSTabPagerAdapter(this.fragmentManager, this.tabs);
		this.viewPager = (LSViewPager)this.view.findViewById(R.id.pager);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.viewPager);
		// The page listener goes on the tab strip, not the pager, once the strip has been bound to
		// the pager.
		this.tabStrip.setOnPageChangeListener(this);
		
		applyTabStyle();
		
        this.viewPager.setCurrentItem(this.currentTab);
	}
	
	/**
	 * Sizes from the hooks below are in dp (text in sp) and are converted to pixels with the
	 * display metrics dm, then truncated to int. For example, divider padding 8 dp at density 2.0
	 * gives 16 px.
	 */
	private void applyTabStyle() {
		
		this.tabStrip.setTabPaddingLeftRight(
				this.getResources().getDimensionPixelSize(R.dimen.ls_view_padding_width));
		
		this.tabStrip.setShouldExpand(shouldExpandTabs());
		this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.
				COMPLEX_UNIT_DIP, getUnderlineHeight(), dm));
		this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.
	             COMPLEX_UNIT_DIP, getIndicatorHeight(), dm));
		this.tabStrip.setDividerColor(getDividerColor());
		this.tabStrip.setDividerPadding((int) TypedValue.applyDimension(TypedValue.
	             COMPLEX_UNIT_DIP, getDividerPadding(), dm));
		this.tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.
	             COMPLEX_UNIT_SP, getTextSize(), dm));
		this.tabStrip.setTextColor(getTextColor());
		this.tabStrip.setSelectedTextColor(getSelectedTextColor());
		this.tabStrip.setIndicatorColor(getIndicatorColor());
		this.tabStrip.setBackgroundColor(getBackgroundColor());
	}
	
	/**
	 * Style hooks for subclasses to override; each returns the default used by applyTabStyle.
	 */
	protected int getUnderlineHeight() {
		return 0;
	}
	
	protected boolean shouldExpandTabs() {
		return false;
	}
	
	protected int getBackgroundColor() {
		return 0;
	}
	
	protected int getIndicatorColor() {
		// The indicator color defaults to the normal text color.
		return getTextColor();
	}
	
	protected int getTextSize() {
		return 16;
	}
	
	protected int getTextColor() {
		return 0xff777777;
	}
	
	protected int getSelectedTextColor() {
		return 0xFF3677C6;
	}
	
	protected int getDividerColor() {
		return 0xFFDCDCDC;
	}

	protected int getIndicatorHeight() {
		return 0;
	}
	
	protected int getDividerPadding() {
		return 8;
	}
	
	@Override
	public void LSNavBarButtonOnClick(LSNavBar navBar, View btn) {

		// The button tag must be an Integer; only tag 0 is handled and other tags do nothing.
		switch ((Integer)btn.getTag()) {
		
		case 0: {
					// An ID of 0 or below marks an order that has never been stored, so its counts
					// are kept for the next new order.
					if (this.order.getID() <= 0) {
						//save the order goods list
						this.dataStore.saveList(goodsListKey, this.order.getAdjustList());
					}
					
					Intent intent = new Intent();
					this.activity.setResult(Activity.RESULT_CANCELED, intent);
					this.finish();
				}
				break;
		}
	}

	@Override
	protected String addRecord() {
		String res = this.bizApp.getTransactionBiz().saveAdjustGoodsQuantity((LSAdjustGoodsQuantity)this.bean);
		// A null or empty result counts as success. Only then is RESULT_OK set and the saved list
		// cleared, so a later new order does not restore these counts. On failure the message is
		// returned and the saved list stays.
		if (res == null || res.isEmpty()) {
			Intent intent = new Intent();
			this.activity.setResult(Activity.RESULT_OK, intent);
			
			this.dataStore.saveList(goodsListKey, new ArrayList<LSGoods>());
		}
		
		return res;
	}

	@Override
	protected String updateRecord() {
		// Edits go through the same save call as new orders.
		return addRecord();
	}

	@Override
	protected String deleteRecord() {
		return this.bizApp.getTransactionBiz().checkDelete(this.id);
	}

	/**
	 * Tab order matters: the all-goods tab is page 0 and the adjusted tab is page 1, and
	 * onPageScrolled looks up tabs by page index. Both fragments get the order's adjust list and a
	 * reference back to this fragment.
	 */
	public ArrayList buildTabs() {
		ArrayList tabs = new ArrayList<LSTitledTabItem>();

		LSTitledTabItem goodsTab = new LSTitledTabItem();
		
		this.goodsListFragment = new LSTakeStockOrderGoodsListFragment();
		this.goodsListFragment.setSubFragment(true);
		this.goodsListFragment.setAdjustList(this.order.getAdjustList());
		this.goodsListFragment.setOrderEditFragment(this);
		goodsTab.setFragment(this.goodsListFragment);
		
		goodsTab.setTag("全部");
		
		tabs.add(goodsTab);
		
		LSTitledTabItem finishedGoodsTab = new LSTitledTabItem();
		
		this.finishedListFragment = new LSTakeStockOrderGoodsFinishListFragement();
		this.finishedListFragment.setSubFragment(true);
		this.finishedListFragment.setAdjustList(this.order.getAdjustList());
		this.finishedListFragment.setOrderEditFragment(this);
		finishedGoodsTab.setFragment(this.finishedListFragment);
		finishedGoodsTab.setTag("已调整");
		
		tabs.add(finishedGoodsTab);

		return tabs;
	}
	
	@Override
	protected void onCellCreated(LSEditTableViewCell cell) {
		// Date and storage are read-only here; onCellChanged writes back only name and memo.
		if (cell.getId() == R.id.storageCell ||
				cell.getId() == R.id.dateCell) {
			
			cell.setEnabled(false);
		}
		
		if (cell.getId() == R.id.nameCell) {
			((LSEditTextInputCell)cell).hideKeyboard();
		}
		
		if (cell.getId() == R.id.storageCell) {
			
			// With a single storage there is nothing to show, so the storage row is hidden.
			if (this.bizApp.getStorageBiz().hasSingleStorage()) {
				cell.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		switch (cell.getId()) {
			
			case R.id.nameCell:
				
				((LSEditTextInputCell)cell).setStr(this.order.getOrderKey());
				break;
				
			case R.id.memoCell:
				
				((LSEditMemoInputCell)cell).setMemo(this.order.getMemo());
				break;
				
			case R.id.dateCell:
				
				((LSEditDateChoiceCell)cell).setDate(this.order.getTransDate());
				break;
			// Relies on storage, which initDatas loads from the order's storage ID.
			case R.id.storageCell:
				((LSEditTextInputCell)cell).setStr(this.storage.getName());
				break;
		}		
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		
			case R.id.nameCell:
				this.order.setOrderKey(((LSEditTextInputCell)cell).getStr());
				break;
				
			case R.id.memoCell:
				
				this.order.setMemo(((LSEditMemoInputCell)cell).getMemo());
				break;
		}		
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_take_stock_edit;
	}

	@Override
	public void initControls() {
		
		// setupPager needs the tabs that initDatas builds.
		this.setupPager();
		
		super.initControls();
	}

	@Override
	public void initDatas() {
		super.initDatas();
		
		// The store must exist before refreshDatas, which reads the saved goods list from it.
		this.dataStore = new SettingsStore(context);
		
		this.bizService = this.bizApp.getTransactionBiz();
		
		refreshDatas();
		
		// Must follow refreshDatas, which sets order.
		this.storage = (LSStorage)this.bizApp.getStorageBiz().getById(this.order.getStorageID());
		
		this.bean = this.order;

        // buildTabs reads the order's adjust list, so it runs last.
        this.tabs = buildTabs();
	}

	@Override
	public void focusFirstInput() {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
		
		// An offset of 0 means the pager has settled on page i.
		if(v == 0 && i != this.currentTab){
			// settled on another tab: hide the keyboard and reload that tab's list
			InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
			
			// The cast holds for both tabs built by buildTabs, since both fragments extend
			// LSTakeStockOrderBaseListFragment.
			LSTakeStockOrderBaseListFragment fragment = (LSTakeStockOrderBaseListFragment)((LSTitledTabItem)this.tabs.get(i)).getFragment();
			fragment.loadAdjustData();
			
			this.currentTab = i;
		}
	}

	@Override
	public void onPageSelected(int i) {
		// Any page selection refreshes the adapter's pages.
		this.pagerAdapter.refreshPages();
	}

	@Override
	public void onLayoutChange(View arg0, int arg1, int arg2, int arg3,
			int arg4, int arg5, int arg6, int arg7, int arg8) {

		super.onLayoutChange(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
		
		// The child fragments exist only after buildTabs, hence the null checks.
		if (this.finishedListFragment != null)
			this.finishedListFragment.onLayoutChange(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
		
		if (this.goodsListFragment != null)
			this.goodsListFragment.onLayoutChange(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	@Override
	public void refreshDatas() {

		// autoFocus selects between a new order, built from the passed data, and an existing one,
		// loaded by id.
		if (this.autoFocus) {
			//新建，取保存值
			
			this.order = (LSAdjustGoodsQuantity)this.data;
			this.order.setOrderKey(this.bizApp.getTransactionBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsQuantityUp));
			
			ArrayList<LSGoods> goodsList = (ArrayList<LSGoods>)this.dataStore.loadList(goodsListKey);
			
			// Merges saved counts by goods ID. Each saved entry copies its real count and
			// profit/loss into every adjust-list goods with the same ID. For example, saved ID 7
			// with count 12 sets count 12 on goods 7. Saved goods missing from the list are
			// ignored.
			for (LSGoods goods: goodsList) {
				for (LSGoods dgoods: (ArrayList<LSGoods>)this.order.getAdjustList()) {
					if (dgoods.getID() == goods.getID()) {
						dgoods.setRealCount(goods.getRealCount());
						dgoods.setRealProfitLoss(goods.getRealProfitLoss());
					}
				}
			}
		} else {
			this.order = (LSAdjustGoodsQuantity)this.bizService.loadById(this.id);
		}
	}

	@Override
	public String getNavBarTitle() {
		// The title depends on autoFocus, the same flag that refreshDatas checks.
		return this.autoFocus? "新增盘点单" : "修改盘点单";
	}
}
