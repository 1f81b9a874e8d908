/*
 * Stand-in for com.almworks.sqlite4java.SQLiteException (sqlite4java, Apache 2.0): sqlite4java has no native
 * library for Linux Arm, so this package is a small working replacement over sqlite-jdbc with the members
 * the code calls.
 */
package com.almworks.sqlite4java;

public class SQLiteException extends Exception {
	private final int errorCode;

	public SQLiteException(int errorCode, String message, Throwable cause) {
		super("[" + errorCode + "] " + message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
