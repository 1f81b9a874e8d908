/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it starts
 * CrashDialogThread to show a toast and writes the app version, the Build fields and the
 * exception's cause chain to a timestamped file. It then waits three seconds and exits the app
 * through SFActivityManager. install must run first, because the log writers read the context it
 * stores.
 */
package com.renmevo.common.crash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.utils.OutputFile;
import com.velmefen.common.utils.StorageInfo;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.utils.SFActivityManager;
import com.renmevo.littlestore.LSApp;

import java.io.PrintWriter;
import java.lang.reflect.Field;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static CrashHandler instance;
	private Activity activity;
	private LSApp app;
	/**
	 * The handler that was in place before install; uncaughtException hands the crash to it only
	 * when handleCrash reports false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public static void init(LSApp app, Context context, Activity activity) {
		CrashHandler.getInstance().install(app, context, activity);
	}

	private boolean handleCrash(Throwable throwable) {
		if (throwable != null) {
			// 显示toast，提示程序异常
			CrashDialogThread dt = new CrashDialogThread(this);
			// The toast runs on its own thread, so it can appear while this thread goes on to
			// write the log file.
			dt.start();

			saveCrashLog(throwable);
		}

		// Returns true for every input, so uncaughtException always takes the sleep-and-exit
		// branch.
		return true;
	}

	/**
	 * 收集程序崩溃的异常信息
	 */
	private String saveCrashLog(Throwable throwable) {
		// The name is "crash-" followed by the current epoch milliseconds and ".cr".
		String fileName = "crash-" + System.currentTimeMillis() + ".cr";

		StorageInfo locInfo = new StorageInfo();
		String root = context.getPackageName();
		// The path is the storage root, then the package name, then the configured backup folder
		// name, ending with a slash.
		String crashLogPath = locInfo.getStoragePath() + "/" + root + "/"
				+ AppHelper.getString2(R.string.crash_logo_backup_path) + "/";

		try {
			OutputFile file = new OutputFile(crashLogPath, fileName);
			PrintWriter pw = new PrintWriter(file.getFile());
			writeDeviceInfo(pw);
			Throwable ex = throwable;
			// Prints each throwable in the cause chain in turn, outermost first.
			while (ex != null) {
				ex.printStackTrace(pw);
				ex = ex.getCause();
			}
			pw.close();
		} catch (Exception e) {
			// A failure while writing is logged and swallowed, so the handler still goes on to
			// exit the app.
			Log.e("SFCrashHandler", "Error while write crash logo", e);
		}

		// Always returns null; handleCrash ignores the value.
		return null;
	}

	/**
	 * 写入手机设备信息
	 */
	public void writeDeviceInfo(PrintWriter pw) {
		if (pw == null) {
			return;
		}

		// 写入APP版本号
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// Lines in the log end with "\r" only.
				pw.append("versionName:"
						+ (null == pi.versionName ? "not set" : pi.versionName)
						+ "\r");
				pw.append("versionCode:" + pi.versionCode + "\r");
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("SFCrashHandler", "Error while collect package info", e);
		}

		// 写入设备硬件信息
		Field[] field = Build.class.getDeclaredFields();
		for (Field tmp : field) {
			try {
				tmp.setAccessible(true);
				String temp = tmp.getName() + " : " + tmp.get(null);
				pw.append(temp + "\r");

				// Each value also goes to the debug log.
				Log.d("SFCrashHandler", temp);
			} catch (Exception ex) {
				Log.e("SFCrashHandler", "Error while collect crash info", ex);
			}
		}
	}

	/**
	 * Replaces the process default handler. A second call would capture this same instance as
	 * defaultHandler.
	 */
	public void install(LSApp app, Context context, Activity activity) {
		this.activity = activity;
		this.app = app;
		this.context = context;
		// 获取默认的UncaughtExceptionHandler
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置默认的UncaughtExceptionHandler为当前类
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (!handleCrash(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				// The three-second pause gives the toast thread and the log write time to run
				// before exitApp.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
				Log.e("SFCrashHandler", "Error : ", e);
			}

			SFActivityManager.exitApp();
		}
	}
}
