/*
 * Wraps the running app's PackageInfo and turns its dotted version name into a comparable number
 * by dropping the dots. getVersionCode relies on getVersionName, which caches any non-empty name
 * in versionName. Subclasses swap packageInfo to read other sources.
 */
package com.velmefen.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用程序版本信息。
 */
public class AppVersionInfo {
	protected PackageInfo packageInfo ;
	protected PackageManager packageManager;
	protected Context context;
	protected String versionName = "1.0.0";
	
	public AppVersionInfo(Context context) throws PackageManager.NameNotFoundException {
		this.context = context;
		packageManager = this.context.getPackageManager();
		packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
	}

	/**
	 * 由点分格式获取整型版本号。
	 */
	public static long parseVersionCode(String dottedVersion) {
		// 100 is the fallback for null or non-numeric input, and "1.0.0" also gives 100; "1.2.3"
		// becomes 123.
		long code = 100;

		try {
			code = Long.parseLong(dottedVersion.replace(".", ""));
		} catch (Exception ex) {
			;
		}

		return code;
	}

	/** 取版本名称。 */
	public String getVersionName() {
		String versionName = packageInfo.versionName;
		if (versionName != null && versionName.length() > 0) {
			this.versionName = versionName;
		}

		return this.versionName;
	}
	
	/** 取版本整型值，点分格式转整型。 */
	public long getVersionCode() {
		String versionName = getVersionName();
		long code = parseVersionCode(versionName);
		
		return code;
	}
}
