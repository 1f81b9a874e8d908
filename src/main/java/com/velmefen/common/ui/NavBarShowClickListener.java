/*
 * Wraps a click listener so that each click first puts the MWNavBar into editing mode and then
 * passes the view to the wrapped listener.
 */
package com.velmefen.common.ui;

import android.view.View;

class NavBarShowClickListener implements View.OnClickListener
{
	final MWNavBar pnlNavBar;
	final View.OnClickListener listener;

	NavBarShowClickListener(MWNavBar navBar, View.OnClickListener lst)
	{
		this.pnlNavBar = navBar;
		this.listener = lst;
	}

	public void onClick(View v)
	{
		pnlNavBar.setEditing(true);
		listener.onClick(v);
	}
}
