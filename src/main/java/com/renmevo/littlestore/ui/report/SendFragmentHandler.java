/*
 * Any message delivered here, whatever its contents, makes the fragment run onReportGenerated on
 * the handler's thread.
 */
package com.renmevo.littlestore.ui.report;

import android.os.Handler;
import android.os.Message;

class SendFragmentHandler extends Handler {

    final LSReportSendFragment fragment;

    SendFragmentHandler(LSReportSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.onReportGenerated();
    }
}
