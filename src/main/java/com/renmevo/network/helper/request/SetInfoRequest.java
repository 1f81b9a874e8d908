/*
 * Code 230 keys this request's parameters and handler in SignedTask; it posts to SET_INFO.
 */
package com.renmevo.network.helper.request;

import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

/** 保存备份文件信息（产品、文件键、CRC32、版本） */
public class SetInfoRequest extends Request {
	public SetInfoRequest() {
		super(230, ApiUrls.SET_INFO);
	}
}
