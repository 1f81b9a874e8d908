/*
 * Chooses a storage root and reports its path, free space and execute permission: external storage
 * when it is mounted, the system root otherwise. Every query checks the mount state again, and
 * externalStorage records the latest choice.
 */
package com.velmefen.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储器信息。
 */
public class StorageInfo {

	private boolean externalStorage = true;
	
	/**
	 * 外置存储器是否可用。
	 */
	public boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 剩余存储空间（单位：Kb）。
	 */
	public double getAvailableSpaceKb() {
		double space;

		StatFs stat = getStatFs();
		if (stat == null) {
			// -1 marks unknown space, which a caller comparing against a threshold sees as too
			// little.
			space = -1;
		} else {
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// The multiplication happens in long before dividing, e.g. 2,560 free blocks of 4,096
			// bytes give 10,485,760 bytes, or 10,240.0 KB.
			space = availableBlocks * blockSize / 1024.00d;
		}

		return space;
	}

	/**
	 * 获取存储器的文件系统信息。
	 *
	 * @return 存储器目录不存在时返回null
	 */
	public StatFs getStatFs() {
		File path = getStorageDirectory();

		if (path == null)
			return null;

		return new StatFs(path.getPath());
	}

	/**
	 * 判断存储器目录是否可执行。
	 *
	 * @return 可执行返回true
	 */
	public boolean isExecutable() {
		File path = getStorageDirectory();
		if (path == null)
			return false;

		return path.canExecute();
	}

	/**
	 * 判断设备的存储器状态。
	 *
	 * @return 返回File类型的手机存储器, 或者sdcard
	 */
	public File getStorageDirectory() {
		File path;

		externalStorage = isStorageMounted();

		if (externalStorage)
			path = Environment.getExternalStorageDirectory();
		else
			path = Environment.getRootDirectory();

		return path;
	}

	/**
	 * 判断设备的存储器状态
	 *
	 * @return 路径
	 */
	public String getStoragePath() {
		String path = "";

		File file = getStorageDirectory();
		if (file == null)
			return "";
		else
			path = file.getPath();

		return path;
	}

}
