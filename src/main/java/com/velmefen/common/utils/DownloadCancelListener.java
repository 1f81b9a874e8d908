/*
 * Cancels the download task when its progress dialog is canceled; cancel(true) also interrupts the
 * background thread.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final ApkDownloadTask task;

    DownloadCancelListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
