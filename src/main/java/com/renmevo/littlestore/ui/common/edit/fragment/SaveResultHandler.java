/*
 * UI-thread reaction to SaveTask. A non-empty errorMessage hides the progress dialog and shows the
 * hint. Otherwise it marks the fragment saved, notifies the callback, and then either resets for
 * another entry or finishes.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SaveResultHandler extends Handler {
	SaveResultHandler(LSEditFragment fragment, boolean isNew) {
		this.fragment = fragment;
		this.isNew = isNew;
	}
	
	final LSEditFragment fragment;
	/**
	 * Holds save's saveAndNew flag: true refreshes and refocuses the form, false closes the
	 * screen.
	 */
	final boolean isNew;

	@Override
	public void handleMessage(Message msg) {
		if (fragment.errorMessage != null && fragment.errorMessage.length() > 0) {
			fragment.progressDialog.hide();
			fragment.showHint(fragment.errorMessage);
		} else {
			fragment.saved = true;
			if (fragment.callback != null) {
				// In this branch errorMessage is null or empty, so onSaved always receives true.
				fragment.callback.onSaved(TextUtils.isEmpty(fragment.errorMessage));
			}
			
			if (isNew) { 
				fragment.progressDialog.hide();
				fragment.pendingReset = false;
				fragment.refresh();
				fragment.focusFirstInput();
			} else {		
				fragment.progressDialog.hide();
				fragment.finish();
			}
		}
	}
}
