/*
 * Animation listener that sets the adapter's second operation to CLOSING when the animation starts
 * and to CLOSED when it ends.
 */
package com.velmefen.common.ui;

import android.view.animation.Animation;

/**
 * 旋转回0度：第二操作关闭
 */
class Rotate0AnimationListener implements Animation.AnimationListener
{
	private final SwipeListAdapter adapter;

	Rotate0AnimationListener(SwipeListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onAnimationEnd(Animation arg0)
	{
		adapter.secondOperation.setState(MWEditableListOperation.State.CLOSED);
		// The rows are redrawn so they show the finished closed state.
		adapter.notifyDataSetChanged();
	}

	public void onAnimationRepeat(Animation arg0)
	{
	}

	public void onAnimationStart(Animation arg0)
	{
		adapter.secondOperation.setState(MWEditableListOperation.State.CLOSING);
	}
}
