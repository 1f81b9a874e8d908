/*
 * Property-animator callback for the send box: only the end event is handled, updating the title
 * state first and then the count; start, cancel and repeat do nothing.
 */
package com.renmevo.littlestore.ui.report;

import android.animation.Animator;

class SendBoxAnimatorListener implements Animator.AnimatorListener {
    final LSReportSendBox sendBox;

    SendBoxAnimatorListener(LSReportSendBox sendBox) {
        this.sendBox = sendBox;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        sendBox.setNewTitleStatus();
        sendBox.updateCount();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
