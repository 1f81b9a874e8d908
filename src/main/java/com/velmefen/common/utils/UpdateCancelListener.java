/*
 * Negative-button handler for the new-version dialog; it cancels the dialog, so nothing is
 * downloaded.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    UpdateCancelListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
