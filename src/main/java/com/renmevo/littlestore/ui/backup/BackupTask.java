/*
 * Restores from the backup named by data's string form, then sends the boolean outcome to the
 * handler as a message, so the result is handled on the handler's thread.
 */
package com.renmevo.littlestore.ui.backup;

import android.os.Handler;
import android.os.Message;

import com.renmevo.common.backup.BackupManager;

class BackupTask implements Runnable {
    final LSBackupOperationFragment fragment;
    final Object data;
    final Handler handler;

    BackupTask(LSBackupOperationFragment fragment1, Object data1, Handler handler1) {
        this.fragment = fragment1;
        this.data = data1;
        this.handler = handler1;
    }

    @Override
    public void run() {
        boolean restored = BackupManager.getInstance().restore(data.toString());
        Message msg = handler.obtainMessage();
        // Encodes the result as 1 for a successful restore and 0 otherwise; CompletionHandler
        // checks for exactly 1.
        msg.arg1 = restored ? 1 : 0;
        handler.sendMessage(msg);
    }
}
