/*
 * A one-shot TimerTask that, when the Timer fires, posts a message with what set to 1 to the
 * handler. This moves the dialog hide from the timer thread to the handler's thread.
 */
package com.renmevo.littlestore.ui.share;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ShareProgressTimerTask extends TimerTask {
    final LSShareListFragment fragment;
    final Handler handler;

    ShareProgressTimerTask(LSShareListFragment fragment,
                           Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
}
