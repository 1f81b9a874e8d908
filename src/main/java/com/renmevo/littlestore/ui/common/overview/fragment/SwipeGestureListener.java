/*
 * Turns a vertical drag on the overview into navigation. Dragging up opens the list screen and
 * dragging down opens the edit screen, once until the fragment clears swipeHandled. Every boolean
 * callback returns false, so gestures are never reported as consumed.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.common.list.LSUITransListTabActivity;

public class SwipeGestureListener  extends GestureDetector.SimpleOnGestureListener {

	final LSOverviewFragment fragment;
	
	protected SwipeGestureListener(LSOverviewFragment f) {
		fragment = f;
	}
	
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event) {
	}
	/**
	 * dy and dx are start minus current position, converted to dp, so a positive dy means the
	 * finger moved up. Example: an upward drag of 90 dp with 20 dp sideways passes both limits
	 * (more than 80 vertical, less than 100 horizontal) and opens the list screen from the bottom.
	 * A 90 dp downward drag gives dy of -90 and opens the edit screen instead.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		float dy = AppHelper.pxToDp(fragment.activity, e1.getY() - e2.getY());
		float dx = AppHelper.pxToDp(fragment.activity, e1.getX() - e2.getX());
		if (!fragment.swipeHandled && Math.abs(dy) > 80.0f && Math.abs(dx) < 100.0f) {
			fragment.swipeHandled = true;
			if (dy > 0) {
				LSFragment fg = this.createListFragment();
				fragment.startActivityWithFragment(fg, LSUITransListTabActivity.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP);
			} else {
				LSFragment fg = this.createEditFragment();
				fragment.startActivityWithFragment(fg, LSUITransEditTabActivity.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_TOP_TO_BOTTOM);
			}
		}
		return false;
	}
	@Override
	public void onShowPress(MotionEvent event) {
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
	
	
	/**
	 * The base versions return null for both screens; subclasses supply the fragments to open.
	 */
	protected LSFragment createListFragment() {
		return null;
	}
	
	protected LSFragment createEditFragment() {
		return null;
	}

}
