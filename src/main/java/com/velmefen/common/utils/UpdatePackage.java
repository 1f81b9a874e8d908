/*
 * Holds the downloaded update's file name, path and File, and builds the external update directory
 * from the storage path, the package name and a string resource.
 */
package com.velmefen.common.utils;

import com.velmefen.common.R;
import com.velmefen.common.app.MWApp;

import java.io.File;

/**
 * 升级文件信息。
 */
class UpdatePackage {
	StorageInfo storage = new StorageInfo();
	private File apkFile;
	private String filePath;
	private String fileName;

	public String getUpdateDirectory() {
		// The trailing slash matters because OutputFile appends the file name directly.
		return storage.getStoragePath() + "/" + MWApp.getInstance().getPackageName() + "/" + AppHelper.getString2(R.string.soft_update_path) + "/";
	}

	public void setApkFile(File apkFile) {
		this.apkFile = apkFile;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public File getApkFile() {
		return apkFile;
	}

	public String getFileName() {
		return fileName;
	}
}
