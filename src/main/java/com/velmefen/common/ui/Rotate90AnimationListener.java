/*
 * Animation listener that sets the adapter's second operation to OPENING when the animation starts
 * and to OPENED when it ends.
 */
package com.velmefen.common.ui;

import android.view.animation.Animation;

/**
 * 旋转到90度：第二操作打开
 */
class Rotate90AnimationListener implements Animation.AnimationListener
{
	private final SwipeListAdapter adapter;

	Rotate90AnimationListener(SwipeListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onAnimationEnd(Animation arg0)
	{
		adapter.secondOperation.setState(MWEditableListOperation.State.OPENED);
		// The rows are redrawn so they show the finished open state.
		adapter.notifyDataSetChanged();
	}

	public void onAnimationRepeat(Animation arg0)
	{
	}

	public void onAnimationStart(Animation arg0)
	{
		adapter.secondOperation.setState(MWEditableListOperation.State.OPENING);
	}
}
