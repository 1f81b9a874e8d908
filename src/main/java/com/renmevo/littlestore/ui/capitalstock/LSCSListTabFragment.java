/*
 * Top-level capital-stock list screen with three tabs: dividends and share-capital changes, both
 * served by LSCSDividendChangeRecordListFragment with different list types, and initial
 * registrations. It also supplies the colors and title for the tab host and turns on the search
 * menu item.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.Menu;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;

import java.util.ArrayList;

public class LSCSListTabFragment extends LSRecordListTabFragment {

	@Override
	protected int getDividerColor() {
		return 0xffe5d1cb;
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return 0xffa76450;
	}

	@Override
	protected int getBackgroundColor() {
		return 0xffede0dc;
	}

    @Override
    public String getNavBarTitle() {
        return "股本";
    }

    @Override
    public ArrayList createTabItems() {

		ArrayList items = new ArrayList();

		LSTitledTabItem item = new LSTitledTabItem();
		item.setTitle("分红");
		LSCSDividendChangeRecordListFragment dividendList = new LSCSDividendChangeRecordListFragment();
		dividendList.setListType(LSeCapitalListType.kCapListDividend);
		item.setFragment(dividendList);
		items.add(item);

		item = new LSTitledTabItem();
		item.setTitle("股本增减");
		LSCSDividendChangeRecordListFragment changeList = new LSCSDividendChangeRecordListFragment();
		changeList.setListType(LSeCapitalListType.kCapListChange);
		item.setFragment(changeList);
		items.add(item);

		item = new LSTitledTabItem();
		item.setTitle("初始登记");
		item.setFragment(new LSCSRegRecordListFragment());
		items.add(item);

		return items;
	}

	@Override
	public LSFragment getFragmentAt(int index) {
		LSCSEditTabFragment editTabFragment = new LSCSEditTabFragment();
		// Builds a fresh edit tab screen with id 0. Index 1 opens it on the increase type, and
		// every other index, 0 and 2 included, opens it on the dividend type.
		editTabFragment.setParams(0, index == 1 ? LSeActivityType.eActGuBenZengJia : LSeActivityType.eActFenHong);
		return editTabFragment;
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs the parent's menu preparation first, then forces the search item visible whatever
        // the parent set.
        this.setMenuItemVisible(menu, R.id.action_search, true);
    }
}
