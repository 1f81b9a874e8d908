/*
 * Forwards a click on the delete button to the edit activity's onDeleteClick hook, which
 * subclasses override.
 */
package com.velmefen.common.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final MWEditActivity activity;

	DeleteClickListener(MWEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onDeleteClick();
	}
	
}
