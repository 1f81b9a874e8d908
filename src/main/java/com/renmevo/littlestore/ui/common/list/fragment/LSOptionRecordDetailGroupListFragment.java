/*
 * Record detail list for option screens. It adds an add action, uses the dark back icon with a
 * dark grey title instead of the parent's white pair, and hides the footer.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.renmevo.ccqglittlestore.R;

public class LSOptionRecordDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn;
    }

    @Override
    protected int getNavBarTitleColor() {
        // 0xff333333 is opaque dark grey, chosen to match the non-white back icon returned above.
        return 0xff333333;
    }

    @Override
    protected void initControls() {
        // Must run first so footer exists before it is hidden.
        super.initControls();

        //隐藏底部栏
        footer.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }
}
