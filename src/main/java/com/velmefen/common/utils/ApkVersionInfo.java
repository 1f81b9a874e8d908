/*
 * Reads the version name from an APK file on disk instead of from the installed app.
 */
package com.velmefen.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包版本信息。
 */
public class ApkVersionInfo extends AppVersionInfo {

	public ApkVersionInfo(Context context, String apkFilePath) throws PackageManager.NameNotFoundException {
		super(context);
		// The superclass constructor has already loaded the installed package's info; this
		// replaces it with the archive's info, which is null when the file cannot be parsed.
		packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
	}

	@Override
	public String getVersionName() {
		// A null archive info throws here and is swallowed. The name is taken only when the
		// archive belongs to this same package, so otherwise the stored name, initially "1.0.0",
		// is returned.
		try {
			String versionName = packageInfo.versionName;
			if (versionName != null && versionName.length() > 0) {
				if (context.getPackageName().equals(packageInfo.packageName)) {
					this.versionName = versionName;
				}
			}
		} catch (Exception e) {
			;
		}

		return this.versionName;
	}

}
