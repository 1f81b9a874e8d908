/*
 * Starts the APK download; dialog and which are ignored, so confirmNonWifi may call it with a null
 * dialog.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    UpdateDownloadListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.startDownload();
    }
}
