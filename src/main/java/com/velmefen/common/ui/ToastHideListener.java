/*
 * Listens to the toast's fade-out. It clears the showing flag when the fade starts, so a new show
 * call is accepted, and removes the container from layout when the fade ends.
 */
package com.velmefen.common.ui;

import android.view.View;
import android.view.animation.Animation;

class ToastHideListener implements Animation.AnimationListener
{
	private final EToast toast;

	ToastHideListener(EToast toast)
	{
		this.toast = toast;
	}

	public void onAnimationEnd(Animation arg0)
	{
		toast.container.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation arg0)
	{
	}

	public void onAnimationStart(Animation arg0)
	{
		toast.showing = false;
	}
}
