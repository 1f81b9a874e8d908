/*
 * Keeps a first-run flag in the inherited settings. isFirstIn reports true until markNotFirstIn
 * writes false and commits it.
 */
package com.renmevo.littlestore.util;

import android.content.pm.PackageManager;

import com.renmevo.common.utils.SettingsBase;

public class FirstRunSettings extends SettingsBase
{
	public static String firstInKey = "is_first_in";

	public FirstRunSettings() throws PackageManager.NameNotFoundException {

	}

	public boolean isFirstIn() {
		// A missing key counts as a first run.
		return settings.getBoolean(firstInKey, true);
	}

	public void markNotFirstIn() {
		editor.putBoolean(firstInKey, false);
		editor.commit();
	}
}
