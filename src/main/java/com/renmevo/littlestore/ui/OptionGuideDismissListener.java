/*
 * Closes the option guide overlay, the last first-run guide step: it fades the overlay out over
 * 500 ms, takes it out of input and layout, and lets the pager take clicks again.
 */
package com.renmevo.littlestore.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 选项手势向导页按钮点击监听
 */
class OptionGuideDismissListener implements View.OnClickListener {

	final LSUIMainActivity mainActivity;

	OptionGuideDismissListener(LSUIMainActivity activity) {
		super();
		this.mainActivity = activity;
	}

	@Override
	public void onClick(View v) {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0);
		anim.setDuration(500);
		mainActivity.optionGestureLayout.startAnimation(anim);
		mainActivity.optionGestureLayout.setFocusable(false);
		mainActivity.optionGestureLayout.setClickable(false);
		mainActivity.optionGestureLayout.setVisibility(View.GONE);

		// Restores the pager clicks that initGestureGuide and showOptionGuide turned off; focus
		// stays off.
		mainActivity.pager.setClickable(true);
		mainActivity.pager.setFocusable(false);
	}
}
