/*
 * Positive-button handler of the backup reminder dialog: it clears sStartupDone, dismisses the
 * dialog and opens the backup fragment in the option activity through the main activity.
 */
package com.renmevo.littlestore.ui;

import android.content.DialogInterface;

import com.renmevo.littlestore.ui.backup.LSBackupFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

class BackupReminderConfirmListener implements DialogInterface.OnClickListener {

    final LSUIMainActivity mainActivity;

    BackupReminderConfirmListener(LSUIMainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        LSUIActivity.sStartupDone = false;

        dialog.dismiss();
        mainActivity.startFragmentActivity(new LSBackupFragment(), LSUIOptionActivity.class);
    }
}
