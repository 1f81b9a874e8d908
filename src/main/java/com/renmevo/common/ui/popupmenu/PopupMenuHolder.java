/*
 * View holder for popup menu cells that adds the row button used to forward clicks.
 */
package com.renmevo.common.ui.popupmenu;

import android.widget.Button;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

class PopupMenuHolder extends BaseListViewHolder {
	final PopupMenuAdapter owner;
	PopupMenuHolder(PopupMenuAdapter _owner) {
		super();
		owner = _owner;
	}
	public Button button;
}
