/*
 * Routes the splash screen's delayed messages: 1000 opens the screen after the logo, 1001 opens
 * the first-run guide, and other codes do nothing.
 */
package com.renmevo.littlestore.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the delayed navigation messages of the logo screen
 */
class LogoHandler extends Handler {
	final LSLogoActivity activity;

	LogoHandler(LSLogoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1000:
				activity.openNextActivity();
				break;
			case 1001:
				activity.openGuideActivity();
				break;
		}


		super.handleMessage(msg);
	}
}
