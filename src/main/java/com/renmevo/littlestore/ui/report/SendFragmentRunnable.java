/*
 * Generates the report, then sends an empty message through the given handler so that completion
 * is handled on that handler's thread; no message is sent if generation throws.
 */
package com.renmevo.littlestore.ui.report;

import android.os.Handler;
import android.os.Message;

class SendFragmentRunnable implements Runnable {

    final LSReportSendFragment fragment;
    final Handler handler;

    SendFragmentRunnable(LSReportSendFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.generateReport();
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
