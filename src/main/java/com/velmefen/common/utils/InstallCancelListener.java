/*
 * Negative-button handler for the install-settings dialog; it only cancels the dialog, and the
 * update flow goes no further.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    InstallCancelListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
