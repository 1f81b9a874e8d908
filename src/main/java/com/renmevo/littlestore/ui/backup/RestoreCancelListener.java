/*
 * Negative-button handler for the restore confirmation dialog. It only dismisses the dialog and
 * starts nothing.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    RestoreCancelListener(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
