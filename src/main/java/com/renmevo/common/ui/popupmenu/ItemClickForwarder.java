/*
 * Routes a click on a row's button to the owning list's item click listener, using the position
 * stored in the button's tag.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
	final PopupMenuAdapter owner;
	ItemClickForwarder(PopupMenuAdapter _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		owner.listView.getOnItemClickListener().onItemClick(owner.listView, v, (Integer) v.getTag(), 0);
		
	}
}
