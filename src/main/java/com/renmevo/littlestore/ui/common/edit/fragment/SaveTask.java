/*
 * Worker that save() starts on a fresh thread. It chooses updateRecord for an id above zero and
 * addRecord otherwise. It stores the result in errorMessage and wakes SaveResultHandler with an
 * empty message.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;

class SaveTask implements Runnable {
	SaveTask(LSEditFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}
	
	final LSEditFragment fragment;
	final Handler handler;
	
	@Override
	public void run() {
		if (fragment.id > 0) {
			fragment.errorMessage = fragment.updateRecord();
		} else {
			fragment.errorMessage = fragment.addRecord();
		}

		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
