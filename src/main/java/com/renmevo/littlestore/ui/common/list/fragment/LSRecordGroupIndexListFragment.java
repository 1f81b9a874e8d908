/*
 * Record detail list with an index side bar and no status bar. initOtherControls links the side
 * bar to the tips TextView and sends letter changes to a RecordSectionListener built with this
 * fragment. Its search passes the current records along with the date bar format and mode to the
 * search fragment, instead of going through bindSearchParams as the parent does.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.LSSideBar;
import com.renmevo.littlestore.ui.common.list.LSUISearchActivity;

public class LSRecordGroupIndexListFragment extends LSRecordDetailGroupListFragment {
    protected TextView tipsView;
    protected LSSideBar sideBar;

    @Override
    protected boolean canSearch() {
        LSSearchBaseRecordGroupListFragment searchFragment = createSearchFragment();
        if (searchFragment != null) {
            searchFragment.setBeginDate(beginDate);
            searchFragment.setEndDate(endDate);
            searchFragment.setDateBarTitleFmt(getDateBarTitleFmt());
            searchFragment.setDateBarMode(getSwitchBarIndex());
            // The search screen receives this list's own records instance, so it works on the rows
            // already loaded under the same date bar settings.
            searchFragment.setRecords(records);
            startActivityWithFragment(searchFragment, 0, LSUISearchActivity.class);
        }

        return true;
    }

    @Override
    public int getViewResId() {
        // This layout must contain lsSideBar and tvTips, because initOtherControls looks both up
        // without null checks.
        return R.layout.ls_record_group_index_list_root;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the menuInflater field rather than the inflater argument, and unlike
        // the parent it adds the menu even for sub fragments.
        menuInflater.inflate(R.menu.ls_actionbar_menu_record_list_search_add, menu);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        sideBar = (LSSideBar) view.findViewById(R.id.lsSideBar);
        tipsView = (TextView) view.findViewById(R.id.tvTips);
        sideBar.setTextView(tipsView);
        sideBar.setOnTouchingLetterChangedListener(new RecordSectionListener(this));
    }

    @Override
    protected void updateStatus() {
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }
}
