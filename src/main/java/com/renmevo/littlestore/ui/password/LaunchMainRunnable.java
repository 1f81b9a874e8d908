/*
 * Posted 100 ms after a correct login. It opens the main screen and finishes the login activity,
 * so that activity is no longer on the back stack.
 */
package com.renmevo.littlestore.ui.password;

import android.content.Intent;

import com.renmevo.littlestore.ui.LSUIMainActivity;

class LaunchMainRunnable implements Runnable {
	final LoginTextWatcher watcher;
	
	LaunchMainRunnable(LoginTextWatcher watcher) {
		this.watcher = watcher;
	}
	
	public void run() {
		watcher.activity.startActivity(new Intent(watcher.activity, LSUIMainActivity.class));
		watcher.activity.finish();
	}
}
