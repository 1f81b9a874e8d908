package com.renmevo.littlestore.ui;

import android.os.Environment;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.littlestore.biz.BaseBiz;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/** Opens the program's database the way its splash does: LSLogoActivity.initApp, on a splash not yet started. */
public class TestApp {
	public static SQLiteQueue open() throws Exception {
		newInstall();
		Robolectric.buildActivity(LSLogoActivity.class).get().initApp();
		return BaseBiz.database;
	}

	/**
	 * The program installed anew, in a new process: its books' config store starts in this test's own app folder (the
	 * tests share one JVM, where the store and the open books would outlive a test).
	 */
	static void newInstall() throws Exception {
		Field books = DBConfigManager.class.getDeclaredField("instance");
		books.setAccessible(true);
		books.set(null, null);
		BaseBiz.database = null; // an earlier test's closed books are not open in a new process
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage card in
	}
}
