/*
 * Code 150 keys this request's parameters and handler in SignedTask; it posts to LOGOUT.
 */
package com.renmevo.network.helper.request;

import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

/** 登出 */
public class LogoutRequest extends Request {
	public LogoutRequest() {
		super(150, ApiUrls.LOGOUT);
	}
}
