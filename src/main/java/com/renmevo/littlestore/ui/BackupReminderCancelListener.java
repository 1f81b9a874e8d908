/*
 * Negative-button handler of the backup reminder dialog; it only clears sStartupDone, so the
 * dialog can show again on a later exit.
 */
package com.renmevo.littlestore.ui;

import android.content.DialogInterface;

import com.renmevo.littlestore.ui.common.LSUIActivity;

class BackupReminderCancelListener implements DialogInterface.OnClickListener {

    final LSUIMainActivity mainActivity;

    BackupReminderCancelListener(LSUIMainActivity activity) {
        super();
        this.mainActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        LSUIActivity.sStartupDone = false;
    }
}
