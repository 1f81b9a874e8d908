/*
 * Drives the update flow. The constructor starts a version fetch, whose result fills versionInfo
 * and, when the server version is higher, shows an update dialog. Confirming leads through an
 * install-setting check and a Wi-Fi check to startDownload. The download task then stores
 * updateInfo and calls installApk, which checks the APK's version before launching the system
 * installer. The helper listeners and tasks share state through the protected fields, reading and
 * writing them.
 */
package com.velmefen.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velmefen.common.R;
import com.velmefen.common.ui.ToastUtils;

/**
 * A simple Apk downloader and installer. Check version info, download apk from
 * server, and install it.
 */
public class UpdateChecker {
	protected Context context;
	protected VersionInfo versionInfo;
	protected UpdatePackage updateInfo = new UpdatePackage();
	protected boolean notifyIfLatest;
	protected ApkDownloadTask downloadTask;
	
	public UpdateChecker(Context context, String versionInfoUrl, boolean notifyIfLatest) {
		this.context = context;
		this.notifyIfLatest = notifyIfLatest;
		// The fetch starts during construction, so the checker must be built on the UI thread,
		// where AsyncTask.execute has to be called.
		new VersionFetchTask(this).execute(versionInfoUrl);
	}

	public void showUpdateDialog() {
		String title = String.format(AppHelper.getString2(R.string.discover_new_ver),
				versionInfo.getVersionName());
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(versionInfo.getDescription())
		.setPositiveButton(R.string.update,
				new UpdateConfirmListener(this))
		.setNegativeButton(R.string.cancel,
				new UpdateCancelListener(this)).show();
	}
	
	public void showInstallSettingsDialog(Context context, DialogInterface.OnClickListener readySettings) {
		new AlertDialog.Builder(context)
		.setTitle("")
		.setMessage(R.string.install_is_unable_hint)
		.setPositiveButton(R.string.setting,
				new OpenSettingsListener(this))
		.setNegativeButton(R.string.cancel,
				new InstallCancelListener(this)).show();
	}

	public void downloadWithNetworkCheck() {
		AppHelper.confirmNonWifi(context, new UpdateDownloadListener(this));
	}
	
	public void startDownload() {
		downloadTask = new ApkDownloadTask(this);
		downloadTask.execute(versionInfo.getUrl());
	}
	
	public void installApk() throws PackageManager.NameNotFoundException {
		if (isDownloadedVersionValid()) {
			Intent intent = new Intent();
			// NEW_TASK lets the installer start even when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(updateInfo.getApkFile()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} else {
			ToastUtils.showToast(context, R.string.install_ver_is_lower);
		}
	}

	public boolean isDownloadedVersionValid() throws PackageManager.NameNotFoundException {
		boolean valid = false;
		Long serverVersion = versionInfo.getVersionCode();

		// An unparsable or "1.0.0" server version yields 100, so it never passes. Otherwise the
		// APK's code must equal the server's exactly, e.g. "1.2.3" on both sides gives 123.
		if (serverVersion > 100) {
			Long localVersion = new ApkVersionInfo(context, updateInfo.getFilePath()).getVersionCode();
			valid = serverVersion.longValue() == localVersion.longValue();
		}

		return valid;
	}

	public boolean hasNewerVersion() {
		Long serverVersion;
		Long localVersion;

		boolean hasNewer = false;
		try {
			serverVersion = versionInfo.getVersionCode();
			localVersion = new AppVersionInfo(context).getVersionCode();
			// Server "1.3.0" gives 130 and local "1.2.9" gives 129, so an update is offered; any
			// exception leaves the result false.
			hasNewer = serverVersion > localVersion;
		} catch (Exception e) {
			;
		}

		return hasNewer;
	}

}
