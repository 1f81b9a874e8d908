/*
 * Application subclass that records itself as the static instance in onCreate, so getInstance
 * returns null until onCreate has run, and hands out the shared ActivityStack.
 */
package com.velmefen.common.app;

import android.app.Application;

/**
 * 常用Application
 */
public class MWApp extends Application{
	// 程序唯一实例
	private static MWApp instance;
	public static boolean initialized = false;

	
	public static MWApp getInstance(){
		return instance;
	}

	/**
	 * 获取Activity栈
	 * @return 堆栈
	 */
	public static ActivityStack getActivityStack() {
		return ActivityStack.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
