/*
 * Code 140 keys this request's parameters and handler in SignedTask; it posts to AUTHORIZE.
 */
package com.renmevo.network.helper.request;

import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

/** 登录授权 */
public class AuthorizeRequest extends Request {
	public AuthorizeRequest() {
		super(140, ApiUrls.AUTHORIZE);
	}
}
