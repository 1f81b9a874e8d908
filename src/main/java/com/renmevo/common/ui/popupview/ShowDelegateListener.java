/*
 * Listens on the show slide animator. At the start it makes the panel visible. At the end it
 * reports the panel to delegate.onShown, so a delegate must be set before any show.
 */
package com.renmevo.common.ui.popupview;

import android.animation.Animator;
import android.view.View;

class ShowDelegateListener implements Animator.AnimatorListener {
    final SFPopupView owner;

    ShowDelegateListener(SFPopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.delegate.onShown(this.owner.selfView);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.selfView.setVisibility(View.VISIBLE);
    }
}
