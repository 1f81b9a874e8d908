/*
 * Hides the share fragment's progress dialog when it receives a message with what equal to 1 and
 * ignores all other messages. It is built in scheduleProgressHide on the UI thread.
 */
package com.renmevo.littlestore.ui.share;

import android.os.Handler;
import android.os.Message;

class ShareProgressHandler extends Handler {
    final LSShareListFragment fragment;

    ShareProgressHandler(LSShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                fragment.progressDialog.hide();
                break;
            }
            default: {
                break;
            }
        }
        super.handleMessage(msg);
    }
}
