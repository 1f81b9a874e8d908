/*
 * Builds the four tabs of the profit list (income, expense, sales, and other income or loss) and
 * supplies edit and search screens for whichever tab is showing. The tab order set in
 * createTabItems is what the index checks in getFragmentAt, createSearchFragment and
 * onPrepareOptionsMenu rely on, so reordering tabs means updating all three.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitListTabFragment extends LSRecordListTabFragment {
	
	@Override
	protected int getBackgroundColor() {
		return -4008475;
	}

	@Override
	protected int getDividerColor() {
		return -2694162;
	}

	@Override
	public ArrayList createTabItems() {
		ArrayList list = new ArrayList();
		
		// The income and expense tabs share one list fragment class and differ only in
		// categoryType.
		LSTitledTabItem item = new LSTitledTabItem();
		item.setTag("收入");
		LSProfitIncExpRecordListFragment f = new LSProfitIncExpRecordListFragment();
		f.categoryType = LSeCategorySonType.eCategorySonShouru;
		item.setFragment(f);
		list.add(item);
		
		item = new LSTitledTabItem();
		item.setTag("费用");
		f = new LSProfitIncExpRecordListFragment();
		f.categoryType = LSeCategorySonType.eCategorySonZhichu;
		item.setFragment(f);
		list.add(item);

		item = new LSTitledTabItem();
		item.setTag("销售");
		LSProfitSellRecordListFragment f1 = new LSProfitSellRecordListFragment();
		f1.setGoodsListShowType(LSeGoodsListShowType.kGoodsListProfitSell);
		item.setFragment(f1);
		list.add(item);

		item = new LSTitledTabItem();
		item.setTag("其他收支");
		item.setFragment(new LSProfitOtherIncomeOutRecordListFragment());
		list.add(item);

		return list;
	}

	@Override
	public LSFragment getFragmentAt(int position) {
		// Position 1, the expense tab, opens the edit screen for expense; every other position,
		// sales and other tabs included, opens it for income.
		LSProfitEditTabFragment editFragment = new LSProfitEditTabFragment();
		
		editFragment.setParams(0, position == 1 ? LSeActivityType.eActZhiChu
				: LSeActivityType.eActShouRu);
		
		this.editFragment = editFragment;
		
		return this.editFragment;
	}

	@Override
	public LSSearchBaseRecordGroupListFragment createSearchFragment() {
		LSSearchRecordGroupListFragment fragment = null;
		
		// Tabs 0 and 1 get a category search carrying that tab's own listMode; tab 2 gets a sales
		// search; tab 3 leaves the result null.
		int currentIndex = this.viewPager.getCurrentItem();
		if (currentIndex == 0 || currentIndex == 1) {
			
			LSProfitSearchRecordGroupListFragment f = new LSProfitSearchRecordGroupListFragment();
			f.setCategorySonType(currentIndex == 0 ? LSeCategorySonType.eCategorySonShouru
					: LSeCategorySonType.eCategorySonZhichu);
			// The cast requires the tab's fragment to be an LSTabRecordGroupListFragment; copying
			// its listMode keeps the search hints and detail screens on the same list mode as the
			// tab.
			f.setListMode(((LSTabRecordGroupListFragment)((LSTitledTabItem)this.tabItems.get(currentIndex)).getFragment()).getListMode());
			
			fragment = f;
		} else if (currentIndex == 2) {
			LSProfitSellSearchRecordGroupListFragment f = new LSProfitSellSearchRecordGroupListFragment();
			f.setGoodsListShowType(LSeGoodsListShowType.kGoodsListProfitSell);
			
			fragment = f;
		}
		
		return fragment;
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

    @Override
    protected int getNavBarBackgroundColor() {
        return -13339736;
    }

    @Override
    public String getNavBarTitle() {
        return "利润";
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs the base preparation first, then hides the search action on tab 3, where
        // createSearchFragment would return null.
        super.onPrepareOptionsMenu(menu);

        // the fourth tab offers no search
        menu.findItem(R.id.action_search).setVisible(viewPager.getCurrentItem() != 3);
    }
}
