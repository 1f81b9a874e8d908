/*
 * Handles the message sent when a background restore finishes, on the handler's thread. It
 * finishes the restore in the fragment and closes its progress dialog.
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
        fragment.onRestoreComplete();
        fragment.progressDialog.dismiss();
    }
}
