/*
 * Posted 100 ms after the restore is confirmed. It asks the fragment to start the download through
 * the backup manager.
 */
package com.renmevo.littlestore.ui.backup;

class StartRestoreRunnable implements Runnable {
    final LSBackupOperationFragment fragment;

    StartRestoreRunnable(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void run() {
        this.fragment.startRestore();
    }
}
