/*
 * A share list whose title reads "返回概览" and whose finish does not call super. It hides the
 * keyboard and starts LSLogoActivity instead.
 */
package com.renmevo.littlestore.ui.share;

import android.content.Intent;
import android.view.View;

import com.renmevo.littlestore.ui.LSLogoActivity;
import com.renmevo.littlestore.ui.common.LSNavBar;

public class LSTipShareListFragment extends LSShareListFragment {

    @Override
    public void LSNavBarButtonOnClick(LSNavBar navBar, View button) {
        super.LSNavBarButtonOnClick(navBar, button);
    }

    @Override
    public void finish() {
        activity.hideKeyboard();
        startActivity(new Intent(this.getActivity(), LSLogoActivity.class));
    }

    @Override
    public String getNavBarTitle() {
        return "返回概览";
    }
}
