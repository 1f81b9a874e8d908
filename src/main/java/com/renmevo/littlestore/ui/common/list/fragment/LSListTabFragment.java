/*
 * Tab container for list pages. It inflates the add menu and supplies settings for the tab strip:
 * expanded tabs, grey text, indicator and underline heights of 1, and a text size of 13.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSTabFragment;

public class LSListTabFragment extends LSTabFragment {
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean shouldExpand() {
        return true;
    }

    @Override
    protected int getTextColor() {
        // ARGB value: fully opaque, with 0x77 in each colour channel, which gives a mid grey.
        return 0xff777777;
    }

    @Override
    protected int getIndicatorHeight() {
        return 1;
    }

    @Override
    protected int getUnderlineHeight() {
        return 1;
    }

    @Override
    protected int getTextSize() {
        return 13;
    }
}
