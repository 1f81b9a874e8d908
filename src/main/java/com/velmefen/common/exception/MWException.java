/*
 * Checked exception that extends Exception directly, not MWAbstractException, and adds no members.
 */
package com.velmefen.common.exception;

/**
 * 常用Exception
 */
public class MWException extends Exception {
	private static final long serialVersionUID = 310077605997451532L;
}
