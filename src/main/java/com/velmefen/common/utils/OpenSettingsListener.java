/*
 * Opens the system application settings screen from the install-settings dialog.
 */
package com.velmefen.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    OpenSettingsListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // updater.context is cast to Activity, so the checker must be built with an Activity
        // context or this click throws ClassCastException.
        intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        ((Activity) updater.context).startActivityForResult(intent, 0);
    }
}
