/*
 * Stand-in for com.almworks.sqlite4java.SQLiteJob (sqlite4java, Apache 2.0): a unit of work that an
 * SQLiteQueue runs on its connection; complete() waits for it and gives its result (null if it failed or
 * was cancelled).
 */
package com.almworks.sqlite4java;

import java.util.concurrent.CountDownLatch;

public abstract class SQLiteJob<T> {
	private final CountDownLatch done = new CountDownLatch(1);
	private T result;
	private Throwable error;

	protected abstract T job(SQLiteConnection connection) throws Throwable;

	void execute(SQLiteConnection connection) {
		try {
			result = job(connection);
		} catch (Throwable e) {
			error = e;
		} finally {
			done.countDown();
		}
	}

	void cancel() {
		done.countDown();
	}

	public T complete() {
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		return error == null ? result : null;
	}
}
