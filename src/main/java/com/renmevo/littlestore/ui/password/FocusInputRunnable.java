/*
 * Delayed task for showKeyboardDelayed that makes the given field focusable, focuses it, then
 * shows the activity's number pad.
 */
package com.renmevo.littlestore.ui.password;

import android.widget.EditText;

class FocusInputRunnable implements Runnable {
	final LSPasswordSettingActivity activity;
	final EditText input;
	
	FocusInputRunnable(LSPasswordSettingActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void run() {
		// Focusability is set before requestFocus, because a view that is not focusable does not
		// take focus.
		input.setFocusable(true);
		input.requestFocus();
		activity.numberPad.show();
	}
}
