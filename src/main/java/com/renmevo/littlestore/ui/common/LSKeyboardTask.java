/*
 * Runnable that focuses a text field and shows the soft keyboard through its activity;
 * showKeyboardDelayed posts it.
 */
package com.renmevo.littlestore.ui.common;

import android.widget.EditText;

class LSKeyboardTask implements Runnable {
    final LSUIBaseActivity activity;
    final EditText text;

    LSKeyboardTask(LSUIBaseActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showKeyboard(text);
    }
}
