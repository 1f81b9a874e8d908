/*
 * Sets the shared manager's mode to 1 when a book switch finishes, then posts the outcome to the
 * runnable's handler as a message.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.os.Message;

import com.renmevo.common.backup.ResultCallback;
import com.renmevo.littlestore.biz.BizManager;

class SwitchBookCallback implements ResultCallback {
	
	final SwitchBookRunnable runnable;
	
	SwitchBookCallback(SwitchBookRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onResult(boolean success) {
		BizManager.getInstance().mode = 1;
		Message msg = this.runnable.handler.obtainMessage();
		// 1 means success and 0 means failure, which the handler reads.
		msg.arg1 = success ? 1 : 0;
		this.runnable.handler.sendMessage(msg);
	}
	
}
