package com.renmevo.littlestore.ui;

import static org.junit.Assert.assertNull;

import com.renmevo.common.dbconfig.DatabaseManager;

import org.junit.rules.ExternalResource;

/**
 * The program under a test (a JUnit rule): LSApp's crash handler would end the JVM, so a crash on any thread is kept
 * and fails the test; at the test's end the screens' background loads end and the books close.
 */
public class Program extends ExternalResource {
	private Throwable crash;

	@Override
	protected void before() {
		// This replaces the JVM-wide handler, so an exception on any thread is only recorded. Only
		// the last one is kept.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
	}

	@Override
	protected void after() {
		try {
			// Background loads have to end before the books close, or they would run against a
			// released database.
			UserSteps.settle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		DatabaseManager.release();
		// This is checked after the release, so the books close even when a crash fails the test.
		assertNull(crash);
	}
}
