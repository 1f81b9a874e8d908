/*
 * Worker that delete() runs on a fresh thread: it calls deleteRecord off the UI thread and stores
 * the returned text in errorMessage.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;

class DeleteTask implements Runnable {
	DeleteTask(LSEditFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	final LSEditFragment fragment;
	final Handler handler;
	
	@Override
	public void run() {			
		fragment.errorMessage = fragment.deleteRecord();

		// The message is empty; it only wakes DeleteResultHandler on its own thread, which then
		// reads errorMessage.
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}		
}
