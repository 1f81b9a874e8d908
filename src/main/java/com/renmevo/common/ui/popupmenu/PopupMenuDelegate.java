/*
 * Callback a popup menu uses to report that the user tapped one of its rows.
 */
package com.renmevo.common.ui.popupmenu;

import com.renmevo.common.ui.popupview.PopupViewDelegate;

public interface PopupMenuDelegate extends PopupViewDelegate {
	public void onMenuSelected(SFPopupMenu menu);
}
