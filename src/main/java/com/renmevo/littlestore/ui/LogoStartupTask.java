/*
 * Runs the splash startup steps in order off the main thread, so navigation is scheduled only
 * after initialisation.
 */
package com.renmevo.littlestore.ui;

/**
 * 启动时加载数据库，处理各项环境设置的线程
 */
class LogoStartupTask implements Runnable {

	final LSLogoActivity activity;

	LogoStartupTask(LSLogoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.recordFirstStartTime();
		activity.initApp();
		activity.scheduleNavigation();
	}
}
