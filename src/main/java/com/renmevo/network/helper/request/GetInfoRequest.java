/*
 * Code 240 keys this request's parameters and handler in SignedTask; it posts to GET_INFO.
 */
package com.renmevo.network.helper.request;

import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

/** 取备份文件信息（昵称、备份时间、版本） */
public class GetInfoRequest extends Request {
	public GetInfoRequest() {
		super(240, ApiUrls.GET_INFO);
	}
}
