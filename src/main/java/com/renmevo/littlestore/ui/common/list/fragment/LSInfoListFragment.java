/*
 * Plain list with an add menu that calls the onDatasRefreshed hook after each data reload.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;

public class LSInfoListFragment extends LSListFragment {
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();

        // Runs only after super.refreshDatas has replaced the records; the default hook does
        // nothing.
        onDatasRefreshed();
    }

    public void onDatasRefreshed() {

    }
}
