/*
 * Chains the overview's two fades: when the fade-out ends, it calls fadeIn on the fragment. The
 * other callbacks do nothing.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.Animator;

class FadeOutEndListener implements Animator.AnimatorListener {

	final LSOverviewFragment fragment;
		
	FadeOutEndListener(LSOverviewFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {

	}

	/**
	 * Reaching this point means the content is fully transparent, so fadeIn can reload it unseen
	 * before fading back in.
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.fadeIn();
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

}
