/*
 * Animation listener that sets the adapter's first operation to OPENING when the slide starts and
 * to OPENED when it ends.
 */
package com.velmefen.common.ui;

import android.view.animation.Animation;

/**
 * 滑入：行滑开，第一操作打开
 */
class SlideInAnimationListener implements Animation.AnimationListener
{
	private final SwipeListAdapter adapter;

	SlideInAnimationListener(SwipeListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onAnimationEnd(Animation arg0)
	{
		adapter.firstOperation.setState(MWEditableListOperation.State.OPENED);
		// The rows are redrawn so the opened first operation appears.
		adapter.notifyDataSetChanged();
	}

	public void onAnimationRepeat(Animation arg0)
	{
	}

	public void onAnimationStart(Animation arg0)
	{
		adapter.firstOperation.setState(MWEditableListOperation.State.OPENING);
	}
}
