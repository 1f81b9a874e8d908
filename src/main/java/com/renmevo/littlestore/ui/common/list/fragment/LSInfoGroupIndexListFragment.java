/*
 * Grouped index list with search enabled, a keyword hint in its search box, and an add action that
 * opens the edit fragment in LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

public class LSInfoGroupIndexListFragment extends LSSearchGroupIndexListFragment {
    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    protected boolean canAdd() {
        // When getEditFragment returns null nothing opens, but true is still returned so the add
        // action counts as handled.
        targetFragment = getEditFragment();
        if (targetFragment != null) {
            // setParams(0) is applied before the fragment is started, so the edit screen receives
            // it from the start.
            targetFragment.setParams(0);
            startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        }

        return true;
    }

    @Override
    protected void initControls() {
        super.initControls();

        // searchEdit must exist once super.initControls returns; subclasses change the hint text
        // through getSearchHint.
        searchEdit.setHint(getSearchHint());
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    protected String getSearchHint() {
        return "请输入关键字";
    }
}
