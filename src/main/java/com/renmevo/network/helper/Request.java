/*
 * Base for cloud backup requests. Each request carries a fixed code, which SignedTask uses to look
 * up its parameters and handler, and a path appended to the server address read at send time.
 */
package com.renmevo.network.helper;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 发往云备份服务器的一个请求：请求码与接口路径，参数以表单POST发送。
 */
public abstract class Request {
	protected Context context;
	private final int code;
	private final String path;

	protected Request(int code, String path) {
		this.code = code;
		this.path = path;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getCode() {
		return code;
	}

	public String getUrl() {
		String server = ApiUrls.SERVER;
		// Without a context, the built-in default server is used and the saved setting is ignored.
		if (context != null) {
			server = context.getSharedPreferences("lsData", Context.MODE_PRIVATE)
					.getString(ApiUrls.SERVER_KEY, ApiUrls.SERVER);
		}
		return server + path;
	}

	public void send(AsyncHttpClient client, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
		// Each send rebuilds the URL, so a changed server setting takes effect on the next
		// request.
		client.post(context, getUrl(), new RequestParams(params), handler);
	}
}
