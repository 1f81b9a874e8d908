/*
 * Keeps one process-wide stack of Activity objects, created lazily by getInstance, onto which
 * callers push activities and which finishAll finishes and empties in one pass.
 */
package com.velmefen.common.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	// Activity 堆栈
	static ActivityStack instance;
	protected Stack	activities;

	ActivityStack() {
		activities = new Stack();
	}

	/**
	 * 获取堆栈
	 * @return 堆栈
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}

		return instance;
	}

	/**
	 * 弹出（无视）一个不用的Activity
	 */
	public void popActivity() {
		// An empty stack makes this a no-op, so an extra pop never throws EmptyStackException.
		if (getSize() > 0) {
			activities.pop();
		}
	}

	/**
	 * 压入一个Activity
	 * @param activity 不用的activity
	 */
	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	/**
	 * 堆栈中activity的数目
	 * @return 数目
	 */
	public int getSize() {
		return activities.size();
	}

	/**
	 * 关闭所有堆栈中的activity
	 */
	public void finishAll() {
		// Finishes from index 0, the first pushed, up to the newest, then drops every reference
		// with clear.
		for (int i = 0; i < activities.size(); ++i) {
			((Activity)activities.get(i)).finish();
		}
		
		activities.clear();
	}
}
