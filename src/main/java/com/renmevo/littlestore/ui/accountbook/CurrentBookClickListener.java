/*
 * Switches the current book when a row's radio button is clicked. It shows a progress dialog, then
 * runs the switch on a new thread; a SwitchBookHandler created here, on the click's thread, later
 * updates the list and dismisses the dialog.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.renmevo.littlestore.bean.LSAccountBook;

class CurrentBookClickListener implements View.OnClickListener {
	
	final AccountBookListAdapter adapter;
	
	CurrentBookClickListener(AccountBookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer)v.getTag();
		// A button with no position tag is ignored, and no dialog or thread is started.
		if(index!=null){
			LSAccountBook book = (LSAccountBook)this.adapter.getItem(index.intValue());
			final ProgressDialog progressDialog = ProgressDialog.show(this.adapter.fragment.getActivity(), "", "正在切换账簿...");
			Handler handler = new SwitchBookHandler(this, book, progressDialog);
			Runnable runnable = new SwitchBookRunnable(this, book, handler);
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

}
