/*
 * Positive-button listener of the exit dialog in LSTransEditTabFragment; a click closes the tab
 * host via finish(), even though the current fragment reports a pending reset.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	ConfirmExitListener(LSTransEditTabFragment fragment) {
		this.fragment = fragment;
	}
	
	final LSTransEditTabFragment fragment;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.finish();
	}
}
