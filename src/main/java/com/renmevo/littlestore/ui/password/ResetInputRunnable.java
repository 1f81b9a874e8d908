/*
 * Delayed task from the setting page's scheduleClear. It empties the field, which fires the
 * watcher again, and resets the pad.
 */
package com.renmevo.littlestore.ui.password;

class ResetInputRunnable implements Runnable {
	final LSPasswordSettingActivity activity;
	
	ResetInputRunnable(LSPasswordSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pwdInput.setText("");
		activity.numberPad.resetEntry();
	}
}
