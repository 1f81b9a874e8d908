/*
 * Copies the intent's "type" extra into the login activity, defaulting to 16.
 */
package com.renmevo.littlestore.ui.password;

public class LoginTypeReader {
	public static void readLoginType(LSLoginActivity activity) {
		activity.setLoginType(activity.getIntent().getIntExtra("type", 16));
	}
}
