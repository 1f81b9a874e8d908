/*
 * Receives the restore result, then tells the fragment to finish the restore or show an error.
 */
package com.renmevo.littlestore.ui.backup;

import android.os.Handler;
import android.os.Message;

class CompletionHandler extends Handler {
    final LSBackupOperationFragment fragment;

    CompletionHandler(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            fragment.onRestoreComplete();
        } else {
            fragment.showError("备份文件无法解压");
        }
        // Runs after both branches, so the progress dialog closes on success and on failure.
        fragment.progressDialog.dismiss();
    }
}
