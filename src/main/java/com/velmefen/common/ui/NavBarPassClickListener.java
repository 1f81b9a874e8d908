/*
 * Passes each click straight to the wrapped listener without changing the MWNavBar's editing
 * state, unlike the show and hide wrappers.
 */
package com.velmefen.common.ui;

import android.view.View;

class NavBarPassClickListener implements View.OnClickListener
{
	final MWNavBar navBar;
	final View.OnClickListener listener;

	NavBarPassClickListener(MWNavBar navBar, View.OnClickListener lst)
	{
		this.navBar = navBar;
		this.listener = lst;
	}

	public void onClick(View v)
	{
		listener.onClick(v);
	}
}
