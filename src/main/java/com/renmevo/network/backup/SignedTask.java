/*
 * Runs a list of requests one at a time over a single AsyncHttpClient. Each request's parameters
 * are the shared extras overlaid with the entries stored for its code, and its handler is looked
 * up by the same code. processNext sends only while status equals kNextReady and requests remain;
 * otherwise it calls finish.
 */
package com.renmevo.network.backup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.Request;
import com.renmevo.network.helper.TaskStatus;
import com.velmefen.common.utils.PasswordEncoder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录后依次执行的一组请求。每个请求的应答由其处理器接收，处理器置状态后调用processNext或finish；
 * 登录应答的内容（extras）随后续每个请求一并发送。结束时通知listener。
 */
public abstract class SignedTask {
	/** 备份文件格式的版本，高于此版本的备份不能恢复。 */
	public static final int BACKUP_VERSION = 1;

	protected ArrayList<Request> requests = new ArrayList<Request>();
	/**
	 * Both maps are keyed by Request.getCode; a request with no handler entry is sent with a null
	 * handler.
	 */
	protected HashMap<Integer, HashMap<String, String>> paramsByCode = new HashMap<Integer, HashMap<String, String>>();
	protected HashMap<Integer, AsyncHttpResponseHandler> handlersByCode = new HashMap<Integer, AsyncHttpResponseHandler>();
	protected int index;
	protected int status;
	protected boolean finished;
	protected Object result;

	private String tag = "";
	private HashMap<String, String> extras = new HashMap<String, String>();
	private TaskListener listener;
	private AsyncHttpClient client = new AsyncHttpClient();

	/** 按登录信息的OpenID与时间戳生成签名。 */
	public static void sign(LSSSOInfo info) {
		info.setSignature(PasswordEncoder.encode(info.getOpenID() + info.getTimestamp()));
	}

	public void start() {
		index = 0;
		finished = false;
		result = null;
		tag = "";
		extras.clear();
		// start clears extras in place, so a map passed to setExtras before start is emptied;
		// extras set after start are kept.
		status = TaskStatus.kNextReady.getCode();
		processNext();
	}

	public void processNext() {
		if (status == TaskStatus.kNextReady.getCode() && index < requests.size()) {
			// index advances before the request is sent, so a handler that calls processNext gets
			// the next request.
			Request request = requests.get(index++);
			HashMap<String, String> params = new HashMap<String, String>(extras);
			if (paramsByCode.get(request.getCode()) != null) {
				// Per-code entries win on a shared key: extras {k: a} with a code entry {k: b}
				// sends k=b.
				params.putAll(paramsByCode.get(request.getCode()));
			}
			request.send(client, params, handlersByCode.get(request.getCode()));
		} else {
			finish();
		}
	}

	public void finish() {
		if (listener != null) {
			// This class never sets finished to true or status to kEnd, so both must be set before
			// finish for onSuccess to run; otherwise onError receives the tag, which is empty
			// after start.
			if (finished && status == TaskStatus.kEnd.getCode()) {
				listener.onSuccess(result);
			} else {
				listener.onError(tag);
			}
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setExtras(HashMap<String, String> extras) {
		this.extras = extras;
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public int getVersion() {
		return BACKUP_VERSION;
	}
}
