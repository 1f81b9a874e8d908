/*
 * When the send-box animation ends, clicks on the box are re-enabled and a new
 * LSReportSendFragment is opened through the box's fragment; start and repeat events are ignored.
 */
package com.renmevo.littlestore.ui.report;

import android.view.animation.Animation;

class SendBoxAnimationListener implements Animation.AnimationListener {
    final LSReportSendBox sendBox;

    SendBoxAnimationListener(LSReportSendBox sendBox) {
        this.sendBox = sendBox;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        sendBox.setClickable(true);
        LSReportSendFragment sendFragment = new LSReportSendFragment();
        sendBox.fragment.startActivityWithFragment(sendFragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
