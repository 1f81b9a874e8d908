/*
 * Positive-button handler for the restore confirmation dialog. It passes code 4113 to the
 * fragment, which begins the restore, and then dismisses the dialog.
 */
package com.renmevo.littlestore.ui.backup;

import android.content.DialogInterface;

class RestoreStartListener implements DialogInterface.OnClickListener {
    final LSBackupOperationFragment fragment;

    RestoreStartListener(LSBackupOperationFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.handleDialogChoice(dialog, 4113);
        dialog.dismiss();
    }
}
