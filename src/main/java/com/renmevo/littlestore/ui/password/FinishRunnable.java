/*
 * Delayed task posted by scheduleFinish that runs the setting page's handleBack once the 300 ms
 * wait ends.
 */
package com.renmevo.littlestore.ui.password;

class FinishRunnable implements Runnable {
	final LSPasswordSettingActivity activity;
	
	FinishRunnable(LSPasswordSettingActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.handleBack();
	}
}
