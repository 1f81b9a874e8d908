/*
 * Click handler set on the wheel container in setupViews; its onClick is empty, so taps there do
 * nothing.
 */
package com.renmevo.common.ui.slidePopupView;

import android.view.View;

class WheelClickListener implements View.OnClickListener {
    final SFSlidePopupView owner;

    WheelClickListener(SFSlidePopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
