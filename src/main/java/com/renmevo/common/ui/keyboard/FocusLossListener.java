/*
 * Dismisses the owning field's calculator keyboard popup when the field loses focus; gaining focus
 * does nothing here.
 */
package com.renmevo.common.ui.keyboard;

import android.view.View;

class FocusLossListener implements View.OnFocusChangeListener {
	
	final SFCalcEditText editText;
	
	FocusLossListener(SFCalcEditText editText) {
		super();
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			editText.hideKeyboard();
		}
	}

}
