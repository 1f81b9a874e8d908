/*
 * Stand-in for com.almworks.sqlite4java.SQLiteQueue (sqlite4java, Apache 2.0): one worker thread owns one
 * connection to the database file and runs the queued jobs on it, one at a time, in order.
 */
package com.almworks.sqlite4java;

import java.io.File;
import java.util.ArrayDeque;

public class SQLiteQueue {
	private final File file;
	private final ArrayDeque<SQLiteJob<?>> jobs = new ArrayDeque<SQLiteJob<?>>();
	private boolean stopRequested;
	private Thread thread;

	public SQLiteQueue(File file) {
		this.file = file;
	}

	public synchronized SQLiteQueue start() {
		if (thread == null && !stopRequested) {
			thread = new Thread(new Runnable() {
				public void run() {
					runJobs();
				}
			}, "SQLiteQueue[" + file.getName() + "]");
			thread.setDaemon(true);
			thread.start();
		}
		return this;
	}

	public <T, J extends SQLiteJob<T>> J execute(J job) {
		synchronized (this) {
			if (!stopRequested) {
				jobs.addLast(job);
				notifyAll();
				return job;
			}
		}
		job.cancel();
		return job;
	}

	/** Stops the queue: gracefully after the jobs already queued, else cancelling them. */
	public synchronized SQLiteQueue stop(boolean gracefully) {
		stopRequested = true;
		if (!gracefully) {
			cancelQueued();
		}
		notifyAll();
		return this;
	}

	private void runJobs() {
		SQLiteConnection connection = new SQLiteConnection(file);
		try {
			connection.open();
		} catch (SQLiteException e) {
			synchronized (this) {
				stopRequested = true;
				cancelQueued();
			}
			return;
		}
		try {
			while (true) {
				SQLiteJob<?> job;
				synchronized (this) {
					while (jobs.isEmpty() && !stopRequested) {
						try {
							wait();
						} catch (InterruptedException e) {
							stopRequested = true;
						}
					}
					job = jobs.pollFirst();
				}
				if (job == null) {
					break;
				}
				job.execute(connection);
			}
		} finally {
			connection.dispose();
			synchronized (this) {
				cancelQueued();
			}
		}
	}

	private void cancelQueued() {
		while (!jobs.isEmpty()) {
			jobs.pollFirst().cancel();
		}
	}
}
