/*
 * Forwards each click on a keypad button to the owning SFCalcNumberPad's onButtonClick handler.
 */
package com.renmevo.common.ui.calc;

import android.view.View;

class SFCalcNumberPadClickListener implements View.OnClickListener {
	final SFCalcNumberPad owner;

	SFCalcNumberPadClickListener(SFCalcNumberPad owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onButtonClick(v);
	}
}
