/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. Any exception, including one from a null input, is rethrown wrapped in
 * IllegalStateException.
 */
package com.velmefen.common.utils;

import java.security.MessageDigest;

/**
 * 密码编码：取字符串UTF-8字节的MD5摘要，以小写十六进制返回。
 */
public class PasswordEncoder {

	public static String encode(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
