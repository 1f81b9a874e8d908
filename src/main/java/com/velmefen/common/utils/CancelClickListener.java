/*
 * Click handler that simply cancels the dialog it is attached to.
 */
package com.velmefen.common.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
