/*
 * Posted by the login screen's showNumberPad to show its number pad 500 ms later.
 */
package com.renmevo.littlestore.ui.password;

class ShowNumberPadRunnable implements Runnable {
	final LSLoginActivity activity;
	
	ShowNumberPadRunnable(LSLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.numberPad.show();
	}
	
}
