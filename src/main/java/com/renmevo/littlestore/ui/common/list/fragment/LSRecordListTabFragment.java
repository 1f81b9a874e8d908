/*
 * Hosts record list tabs and handles the action bar's add, close and search items.
 * onOptionsItemSelected dispatches by item ID: add starts getFragmentAt for the current pager
 * page, close finishes the screen, search builds a search fragment from the current tab's record
 * list, and any other item goes to the parent. The search fragment receives that tab fragment's
 * begin and end dates, date bar format and mode, and its records, then opens in
 * LSUISearchActivity. Indicator and selected text colours follow the nav bar background, and
 * onTouch feeds touches to gestureDetector.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.LSUISearchActivity;

import java.util.ArrayList;

public class LSRecordListTabFragment extends LSListTabFragment implements View.OnTouchListener {
    protected LSFragment fragment;
    protected GestureDetector gestureDetector;

    public LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSSearchBaseRecordGroupListFragment();
    }

    //模板方法
    public LSFragment getFragmentAt(int index) {
        // Returns null by default, so add does nothing until a subclass maps a page index to a
        // fragment.
        return null;
    }

    @Override
    protected int getNavBarTitleColor() {
        return 0xffffffff;
    }

    @Override
    protected int getIndicatorColor() {
        // The indicator colour equals the selected text colour, which in turn equals the nav bar
        // background, so all three always match.
        return getSelectedTextColor();
    }

    @Override
    protected int getSelectedTextColor() {
        return getNavBarBackgroundColor();
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return 0;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the menuInflater field rather than the inflater argument.
        menuInflater.inflate(R.menu.ls_actionbar_menu_search_add_close, menu);
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_add:
                handled = openAddFragment();
                break;

            case R.id.action_close:
                finish();
                handled = true;
                break;

            case R.id.action_search:
                handled = openSearch();
                break;

            default:
                // Item IDs not listed above fall through to the parent's handling, and its result
                // is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    protected LSTitledTabItem getCurrentTabItem() {
        // tabItems entries must be LSTitledTabItem and indexed the same as the pager pages; an
        // index outside tabItems throws.
        return (LSTitledTabItem) tabItems.get(viewPager.getCurrentItem());
    }

    /**
     * The flag is inverted, so passing true hides the item; an ID not found in the menu is
     * ignored.
     */
    protected void setMenuItemVisible(Menu menu, int itemId, boolean hidden) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(!hidden);
        }
    }

    protected boolean openAddFragment() {
        LSFragment fragment = getFragmentAt(viewPager.getCurrentItem());
        if (fragment != null) {
            startActivityWithFragment(fragment);
        }

        // Returns true even when getFragmentAt gave null and nothing started.
        return true;
    }

    protected boolean openSearch() {
        LSSearchBaseRecordGroupListFragment searchFragment = createSearchFragment();
        if (searchFragment != null) {
            LSTitledTabItem tabItem = getCurrentTabItem();
            if (tabItem != null) {
                if (tabItem.getFragment() != null) {
                    // The tab's fragment must be an LSBaseRecordGroupListFragment or the cast
                    // throws; tabs without a fragment skip the search.
                    LSBaseRecordGroupListFragment bizFragment = (LSBaseRecordGroupListFragment) tabItem.getFragment();

                    searchFragment.setBeginDate(bizFragment.beginDate);
                    searchFragment.setEndDate(bizFragment.endDate);

                    searchFragment.setDateBarTitleFmt(bizFragment.getDateBarTitleFmt());
                    searchFragment.setDateBarMode(bizFragment.getSwitchBarIndex());

                    // Goes through bindRecords so subclasses can pass a different record list to
                    // the search.
                    bindRecords(searchFragment, bizFragment.records);

                    startActivityWithFragment(searchFragment, 0, LSUISearchActivity.class);
                }
            }


        }

        return true;
    }

    protected void bindRecords(LSSearchBaseRecordGroupListFragment searchFragment, ArrayList records) {
        // By default the search uses the tab fragment's own records instance.
        searchFragment.setRecords(records);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is passed to gestureDetector and consumed by returning true. gestureDetector
        // must be assigned before touches arrive, because this class never sets it.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
