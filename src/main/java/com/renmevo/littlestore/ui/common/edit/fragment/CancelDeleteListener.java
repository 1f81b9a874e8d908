/*
 * Negative-button listener of the delete confirmation built in LSEditFragment.confirmDelete; its
 * click does nothing, so no delete starts.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.content.DialogInterface;

/**
 * Holds the fragment only so the listener matches ConfirmDeleteListener's shape; onClick never
 * reads it.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	CancelDeleteListener(LSEditFragment fragment) {
		this.fragment = fragment;
	}
	
	final LSEditFragment fragment;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
