/*
 * Shows the crash toast on a separate thread. The thread prepares its own Looper, which a toast
 * needs off the main thread, and then loops so the toast can be processed.
 */
package com.renmevo.common.crash;

import android.os.Looper;

import com.velmefen.common.ui.ToastUtils;

class CrashDialogThread extends Thread {
	final CrashHandler crashHandler;

	CrashDialogThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		ToastUtils.showToast(crashHandler.context, "程序出错，为此我们感到抱歉。请将错误日志发送给我们，便于我们尽快解决问题。");
		Looper.loop();
	}

}
