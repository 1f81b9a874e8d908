/*
 * Attached to the fade animator that dismiss starts, but every callback is empty, so it has no
 * effect on the hide. The work that finishes the hide is done by the slide animator's listener.
 */
package com.renmevo.common.ui.popupview;

import android.animation.Animator;

class HideStartListener implements Animator.AnimatorListener {
    final SFPopupView owner;

    HideStartListener(SFPopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
