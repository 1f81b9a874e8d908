/*
 * Cancel-button handler for the download dialog; canceling the dialog fires its cancel listener,
 * which stops the task.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnClickListener {
    final ApkDownloadTask task;

    DownloadDismissListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
