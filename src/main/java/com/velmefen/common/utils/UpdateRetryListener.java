/*
 * Click handler that restarts the network-checked download, reaching the UpdateChecker through the
 * confirm listener that created it.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

class UpdateRetryListener implements DialogInterface.OnClickListener {
    final UpdateConfirmListener parent;

    UpdateRetryListener(UpdateConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dia, int which) {
        parent.updater.downloadWithNetworkCheck();
    }
}
