/*
 * Click handler for the first-run gesture guide image: it fades the image out over 500 ms, takes
 * it out of input and layout, then starts the option guide, the next step.
 */
package com.renmevo.littlestore.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 启动向导页图片点击监听
 */
class ImageGuideDismissListener implements View.OnClickListener {

	final LSUIMainActivity mainActivity;

	ImageGuideDismissListener(LSUIMainActivity activity) {
		super();
		this.mainActivity = activity;
	}

	@Override
	public void onClick(View v) {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0);
		anim.setDuration(500);
		mainActivity.gestureGuideImage.startAnimation(anim);
		mainActivity.gestureGuideImage.setFocusable(false);
		mainActivity.gestureGuideImage.setClickable(false);
		mainActivity.gestureGuideImage.setVisibility(View.GONE);

		mainActivity.showOptionGuide();
	}
}
