/*
 * Negative-button listener of the exit dialog shown by LSTransEditTabFragment; its empty click
 * leaves the editor open.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	CancelExitListener(LSTransEditTabFragment fragment) {
		this.fragment = fragment;
	}
	
	final LSTransEditTabFragment fragment;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
