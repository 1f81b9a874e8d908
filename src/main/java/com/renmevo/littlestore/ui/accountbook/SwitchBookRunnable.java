/*
 * Switches to the account book with the given book's name, and its callback posts the outcome to
 * the handler.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.os.Handler;

import com.renmevo.common.backup.AccountBookManager;
import com.renmevo.littlestore.bean.LSAccountBook;

class SwitchBookRunnable implements Runnable {
	final CurrentBookClickListener outer;
	final LSAccountBook book;
	final Handler handler;

	SwitchBookRunnable(CurrentBookClickListener currentBookClickListener,
			LSAccountBook book, Handler handler) {
		this.outer = currentBookClickListener;
		this.book = book;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// If this throws, no callback runs, so the catch must post the failure itself;
			// otherwise the handler never runs and the dialog stays open.
			AccountBookManager.getInstance().switchBook(this.book.getName(), new SwitchBookCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendMessage(this.handler.obtainMessage()); // arg1 0: the switch failed
		}
	}
}
