/*
 * Handles the result of switching to a book from the edit screen: it does nothing on failure; on
 * success it sets the OK result, clears the fragment's error message and sets the shared
 * BizManager mode to 1.
 */
package com.renmevo.littlestore.ui.accountbook;

import com.renmevo.common.backup.ResultCallback;
import com.renmevo.littlestore.biz.BizManager;

class AccountBookEditCallback implements ResultCallback {

	final LSAccountBookEditFragment fragment;
	
	AccountBookEditCallback(LSAccountBookEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(boolean success) {
		if (!success) {
			return;
		}
		this.fragment.finishWithResult();
		this.fragment.errorMessage = "";
		BizManager.getInstance().mode = 1;
	}
	
}
