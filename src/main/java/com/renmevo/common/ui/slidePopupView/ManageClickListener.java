/*
 * Click handler for the manage button. It passes the popup, its anchor text view and its shared
 * data map to delegate.onManage, then runs the afterManage hook.
 */
package com.renmevo.common.ui.slidePopupView;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final SFSlidePopupView owner;

    ManageClickListener(SFSlidePopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.delegate.onManage(this.owner.selfView, this.owner.textView, this.owner.data);
        this.owner.afterManage();
    }
}
