/*
 * Click handler for the complete button; it runs the popup's complete, which refreshes through the
 * delegate and then calls onCompleted.
 */
package com.renmevo.common.ui.slidePopupView;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {
    final SFSlidePopupView owner;

    CompleteClickListener(SFSlidePopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.complete();
    }
}
