/*
 * Holder for an enum naming the two photo formats.
 */
package com.velmefen.common.utils;

public class MWPhoto {

	/**
	 * 用于指定照片格式。
	 */
	public enum Format {
		JPEG, PNG
	};

}
