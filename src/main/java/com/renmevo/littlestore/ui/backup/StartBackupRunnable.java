/*
 * Posted 100 ms after the backup is confirmed. It asks the fragment to start the upload through
 * the backup manager.
 */
package com.renmevo.littlestore.ui.backup;

class StartBackupRunnable implements Runnable {
    final LSBackupOperationFragment fragment;

    StartBackupRunnable(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void run() {
        this.fragment.startBackup();
    }
}
