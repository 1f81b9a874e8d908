package com.renmevo.littlestore.ui;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.biz.BaseBiz;

import org.robolectric.Robolectric;

/** Opens the program's database the way its splash does: LSLogoActivity.initApp, on a splash not yet started. */
public class TestApp {
	public static SQLiteQueue open() {
		Robolectric.buildActivity(LSLogoActivity.class).get().initApp();
		return BaseBiz.database;
	}
}
