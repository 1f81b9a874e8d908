/*
 * Drives the backdrop fade during dismiss: each frame of the 1-to-0 animator sets the backdrop
 * alpha to half the value, going from 0.5 down to 0.
 */
package com.renmevo.common.ui.popupview;

import android.animation.ValueAnimator;

class HideFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final SFPopupView owner;

    HideFadeListener(SFPopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) (animation.getAnimatedValue())).floatValue();
        this.owner.backdrop.setAlpha(value / 2.0f);
    }
}
