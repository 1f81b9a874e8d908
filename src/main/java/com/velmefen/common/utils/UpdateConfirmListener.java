/*
 * Handles the update button. When isUnknownSourcesAllowed returns true, meaning the setting reads
 * 0, it shows the install-settings dialog; otherwise it goes straight to the network-checked
 * download.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    UpdateConfirmListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppHelper.isUnknownSourcesAllowed()) {
            updater.showInstallSettingsDialog(updater.context, new UpdateRetryListener(this));
        } else {
            updater.downloadWithNetworkCheck();
        }
    }
}
