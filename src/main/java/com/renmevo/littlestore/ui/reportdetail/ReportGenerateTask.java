/*
 * Work run on a separate thread: it generates the report, then posts an empty message so the
 * fragment's handler can react on its own thread.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.os.Handler;

class ReportGenerateTask implements Runnable {
    final LSReportDetailDateEditFragment fragment;
    final Handler handler;

    ReportGenerateTask(LSReportDetailDateEditFragment fragment,
                       Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.generateReport();
        // Sent only after generateReport returns, so the handler sees the final outputPath and
        // generateSucceeded.
        handler.sendMessage(handler.obtainMessage());
    }
}
