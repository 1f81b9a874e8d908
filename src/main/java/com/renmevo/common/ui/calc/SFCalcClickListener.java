/*
 * Forwards each click on a calculator button to the owning SFCalc's onButtonClick.
 */
package com.renmevo.common.ui.calc;

import android.view.View;

class SFCalcClickListener implements View.OnClickListener {
	final SFCalc owner;

	SFCalcClickListener(SFCalc owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onButtonClick(v);
	}
}
