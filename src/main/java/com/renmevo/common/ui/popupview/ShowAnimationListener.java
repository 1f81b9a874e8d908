/*
 * Listens on the show fade animator. At the start it makes the panel fully opaque. At the end it
 * sets shown, after which dismissIfShown and toggle treat the popup as shown.
 */
package com.renmevo.common.ui.popupview;

import android.animation.Animator;

class ShowAnimationListener implements Animator.AnimatorListener {
    final SFPopupView owner;

    ShowAnimationListener(SFPopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.shown = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.selfView.setAlpha(1.0f);
    }
}
