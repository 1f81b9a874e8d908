/*
 * Abstract checked exception with no members beyond its serialization id.
 */
package com.velmefen.common.exception;

/**
 * 常用Exception的父类
 */
public abstract class MWAbstractException extends Exception {
	private static final long serialVersionUID = 1L;
}
