/*
 * UI-side half of a delete: it runs after DeleteTask posts its message and reads the result that
 * DeleteTask stored in the fragment's shared errorMessage field.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;

class DeleteResultHandler extends Handler {
	DeleteResultHandler(LSEditFragment fragment) {
		this.fragment = fragment;
	}
	
	final LSEditFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		// A non-empty message leaves the editor open and shows it; null or empty marks the record
		// saved, runs onDeleted, then closes.
		if (fragment.errorMessage != null && fragment.errorMessage.length() > 0) {
			fragment.progressDialog.hide();			
			fragment.showHint(fragment.errorMessage);
		} else {
			fragment.progressDialog.hide();
			fragment.saved = true;
			fragment.onDeleted();
			fragment.finish();
		}
	}
}
