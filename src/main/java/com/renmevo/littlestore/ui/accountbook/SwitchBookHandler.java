/*
 * Applies a book switch's outcome on the handler's thread. On success it marks only the chosen
 * book as current in the adapter's items and redraws the list. In every case it closes the
 * progress dialog and refreshes activation.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import java.util.ArrayList;

class SwitchBookHandler extends Handler {
	private final CurrentBookClickListener outer;
	private final LSAccountBook book;
	private final ProgressDialog dialog;

	SwitchBookHandler(CurrentBookClickListener currentBookClickListener,
			LSAccountBook book, ProgressDialog progressDialog) {
		this.outer = currentBookClickListener;
		this.book = book;
		this.dialog = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			// Clearing every flag first keeps exactly one book marked current.
			for(LSAccountBook curBook : (ArrayList<LSAccountBook>)this.outer.adapter.getItems()){
				curBook.setIsCurrent(false);
			}
			this.book.setIsCurrent(true);
			this.outer.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
		
		ActivationManager.getInstance().refresh();
	}
}
