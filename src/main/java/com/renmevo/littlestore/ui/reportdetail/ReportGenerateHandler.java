/*
 * Receives the completion message from ReportGenerateTask and calls the fragment's
 * onReportGenerated on the thread whose looper the handler was created on.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.os.Handler;
import android.os.Message;

class ReportGenerateHandler extends Handler {
    final LSReportDetailDateEditFragment fragment;

    ReportGenerateHandler(LSReportDetailDateEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.fragment.onReportGenerated();
    }
}
