/*
 * Code 220 keys this request's parameters and handler in SignedTask; it posts to DOWNLOAD.
 */
package com.renmevo.network.helper.request;

import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

/** 下载备份文件 */
public class DownloadRequest extends Request {
	public DownloadRequest() {
		super(220, ApiUrls.DOWNLOAD);
	}
}
