/*
 * Delayed task posted by the login screen's scheduleClear. It empties the typed password and
 * resets the number pad.
 */
package com.renmevo.littlestore.ui.password;

class ClearInputRunnable implements Runnable {
	final LSLoginActivity activity;
	
	ClearInputRunnable(LSLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.clearInput();
	}
	
}
