/*
 * Animation listener that sets the adapter's first operation to CLOSING when the slide starts and
 * to CLOSED when it ends.
 */
package com.velmefen.common.ui;

import android.view.animation.Animation;

/**
 * 滑出：行滑回，第一操作关闭
 */
class SlideOutAnimationListener implements Animation.AnimationListener
{
	private final SwipeListAdapter adapter;

	SlideOutAnimationListener(SwipeListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onAnimationEnd(Animation arg0)
	{
		adapter.firstOperation.setState(MWEditableListOperation.State.CLOSED);
		// The rows are redrawn so the closed first operation appears.
		adapter.notifyDataSetChanged();
	}

	public void onAnimationRepeat(Animation arg0)
	{
	}

	public void onAnimationStart(Animation arg0)
	{
		adapter.firstOperation.setState(MWEditableListOperation.State.CLOSING);
	}
}
