/*
 * Negative-button handler for the backup confirmation dialog. It only dismisses the dialog and
 * leaves the fragment's state and controls unchanged.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class BackupCancelListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    BackupCancelListener(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
