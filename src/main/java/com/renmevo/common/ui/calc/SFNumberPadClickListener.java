/*
 * Forwards each click on a number pad button to the owning SFNumberPad's onButtonClick.
 */
package com.renmevo.common.ui.calc;

import android.view.View;

class SFNumberPadClickListener implements View.OnClickListener {
	final SFNumberPad owner;

	SFNumberPadClickListener(SFNumberPad owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onButtonClick(v);
	}
}
