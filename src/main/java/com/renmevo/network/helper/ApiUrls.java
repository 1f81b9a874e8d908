/*
 * Holds the server paths and two helpers: site derives the web root from the configured server
 * address, and fileChecksum computes a file's CRC32.
 */
package com.renmevo.network.helper;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * 云备份服务器的地址与接口路径。服务器地址取设置项SERVER_KEY（lsData），未设置时为SERVER。
 */
public class ApiUrls {
	public static final String SERVER_KEY = "backupServer";
	public static final String SERVER = "http://www.portal.example/Api";

	public static final String AUTHORIZE = "/Authorize";
	public static final String LOGOUT = "/Logout";
	public static final String UPLOAD = "/Upload";
	public static final String DOWNLOAD = "/Download";
	public static final String SET_INFO = "/SetInfo";
	public static final String GET_INFO = "/GetInfo";

	/**
	 * 服务器的站点地址：服务器地址（设置项SERVER_KEY）去掉接口目录“/Api”；第三方登录页在站点的Web目录下。
	 */
	public static String site(Context context) {
		String server = context.getSharedPreferences("lsData", Context.MODE_PRIVATE).getString(SERVER_KEY, SERVER);
		// The address must contain "/Api": otherwise lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException; any text after the last "/Api" is also dropped.
		return server.substring(0, server.lastIndexOf("/Api"));
	}

	/**
	 * 文件的CRC32校验值（8位大写十六进制），读取失败时为空字符串。
	 */
	public static String fileChecksum(String path) {
		CRC32 crc = new CRC32();
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(path));
			try {
				byte[] buffer = new byte[5 * 1024];
				int n;
				// The file is read in 5 KB chunks until read returns -1, so a file of any size is
				// hashed without loading it whole.
				while ((n = in.read(buffer)) != -1) {
					crc.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which is an IOException, and also
			// yields the empty string; the finally block closes the stream even when a read fails.
			return "";
		}
		return String.format("%08X", crc.getValue());
	}
}
