/*
 * Positive-button listener of the delete confirmation: a click calls the fragment's delete(),
 * which shows progress and starts DeleteTask on a new thread.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	ConfirmDeleteListener(LSEditFragment fragment) {
		this.fragment = fragment;
	}
	
	final LSEditFragment fragment;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.delete();
	}
}
