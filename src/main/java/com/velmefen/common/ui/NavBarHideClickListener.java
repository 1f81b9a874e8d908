/*
 * Wraps a click listener so that each click first takes the MWNavBar out of editing mode and then
 * passes the view to the wrapped listener.
 */
package com.velmefen.common.ui;

import android.view.View;

class NavBarHideClickListener implements View.OnClickListener
{
	final MWNavBar navBar;
	final View.OnClickListener listener;

	NavBarHideClickListener(MWNavBar navBar, View.OnClickListener lst)
	{
		this.navBar = navBar;
		this.listener = lst;
	}

	public void onClick(View v)
	{
		navBar.setEditing(false);
		listener.onClick(v);
	}
}
