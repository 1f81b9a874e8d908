/*
 * Positive-button handler for the backup confirmation dialog. It passes code 4112 to the fragment,
 * which starts the backup, and then dismisses the dialog.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class BackupStartListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    BackupStartListener(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.handleDialogChoice(dialog, 4112);
        dialog.dismiss();
    }
}
