/*
 * Sends a local file as a raw octet-stream body instead of a form, and moves every other parameter
 * into the URL query string.
 */
package com.renmevo.network.helper.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renmevo.network.helper.ApiUrls;
import com.renmevo.network.helper.Request;

import java.io.File;
import java.util.HashMap;

import org.apache.http.entity.FileEntity;

/** 上传备份文件：参数path为本地文件，文件作为请求体发送，其余参数在地址中。 */
public class UploadRequest extends Request {
	public UploadRequest() {
		super(210, ApiUrls.UPLOAD);
	}

	@Override
	public void send(AsyncHttpClient client, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
		// Copying first leaves the caller's map intact when path is removed; if path is missing,
		// new File(null) throws NullPointerException.
		HashMap<String, String> query = new HashMap<String, String>(params);
		File file = new File(query.remove("path"));
		String url = AsyncHttpClient.getUrlWithQueryString(true, getUrl(), new RequestParams(query));
		client.post(context, url, new FileEntity(file, "application/octet-stream"), "application/octet-stream", handler);
	}
}
