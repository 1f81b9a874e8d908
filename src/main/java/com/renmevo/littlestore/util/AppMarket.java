package com.renmevo.littlestore.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class AppMarket {

	public static Intent marketIntent(Context context) {
		Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		return marketIntent;
	}

	public static boolean isIntentResolvable(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(
			intent,
			32
		);

		// A null or empty result means nothing can handle the intent, and the method returns
		// false.
		if (null != resolveInfoList && resolveInfoList.size() > 0) {
			return true;
		}

		return false;
	}
}
