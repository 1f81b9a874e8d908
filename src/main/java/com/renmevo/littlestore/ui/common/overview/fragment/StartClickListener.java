/*
 * Animator listener that holds an LSOverviewFragment but leaves all four callbacks empty, so
 * attaching it adds nothing at start, end, cancel or repeat.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.Animator;

class StartClickListener implements Animator.AnimatorListener {

	final LSOverviewFragment fragment;

	StartClickListener(LSOverviewFragment f) {
		this.fragment = f;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

}
