/*
 * Runs on a worker thread and restores local data from the text form of the downloaded backup. It
 * then sends an empty message, so the handler reports completion on its own thread.
 */
package com.renmevo.littlestore.ui.backup;

import android.os.Handler;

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
        BackupManager.getInstance().restore(data.toString());
        handler.sendMessage(handler.obtainMessage());
    }
}
