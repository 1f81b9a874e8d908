/*
 * Finishes a popup's hide when the slide-out animator started in dismiss ends. It clears the shown
 * flag and reports the panel to the delegate. It then makes the panel transparent and removes the
 * backdrop and the panel from the activity's decor view group. Last, it clears the activity's
 * popupView reference.
 */
package com.renmevo.common.ui.popupview;

import android.animation.Animator;

class HideAnimationListener implements Animator.AnimatorListener {
    final SFPopupView owner;

    HideAnimationListener(SFPopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.shown = false;
        // The delegate is dereferenced without a check, so setDelegate must be called before any
        // dismiss. It runs while both views are still attached.
        this.owner.delegate.onHidden(this.owner.selfView);
        // Resetting alpha to 0 restores the constructor's starting state, so the next show stays
        // hidden until its fade animator starts.
        this.owner.selfView.setAlpha(0.0f);
        this.owner.selfView.activity.getDecorViewGroup().removeView(this.owner.backdrop);
        this.owner.selfView.activity.getDecorViewGroup().removeView(this.owner.selfView);
        this.owner.activity.popupView = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
