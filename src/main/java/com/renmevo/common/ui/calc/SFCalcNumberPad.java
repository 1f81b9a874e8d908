/*
 * A LinearLayout calculator keypad that drives a NumberPadCalcEngine from its buttons and writes
 * the result to a TextView. Clicks arrive through SFCalcNumberPadClickListener at onButtonClick,
 * which calls the engine, sets the plus or minus highlight and copies the display text. The
 * complete button then hides the pad, and hiding also resets the engine.
 */
package com.renmevo.common.ui.calc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;

public class SFCalcNumberPad extends LinearLayout {

	private TextView display;
	private NumberPadCalcEngine calcEngine;

	private boolean visible;

	private RadioButton plusButton;

	private RadioButton minusButton;

	
	private void setNumButtonClick(View v) {
		v.setOnClickListener(new SFCalcNumberPadClickListener(this));
	}

	/**
	 * Uses INVISIBLE, so the pad keeps its layout space, and clearing here puts the engine back at
	 * zero after hiding.
	 */
	public void hide() {
		this.visible = false;
		this.setVisibility(View.INVISIBLE);
		if (this.calcEngine != null) {
			this.calcEngine.clear();
		}
	}

	
	public void onButtonClick(View v) {
		int id = v.getId();
		String tag = (String) v.getTag();
		if (id == R.id.btnCalcNum1 || id == R.id.btnCalcNum2
				|| id == R.id.btnCalcNum3 || id == R.id.btnCalcNum4
				|| id == R.id.btnCalcNum5 || id == R.id.btnCalcNum6
				|| id == R.id.btnCalcNum7 || id == R.id.btnCalcNum8
				|| id == R.id.btnCalcNum9 || id == R.id.btnCalcNum0) {
			calcEngine.appendDigit(tag);
		} else if (id == R.id.btnCalcDot) {
			calcEngine.appendDecimalPoint();
		} else if (id == R.id.btnCalcAdd) {
			setOptChoiced(NumberPadCalcEngine.OPT_ADD);
			calcEngine.pressOperator(tag);
		} else if (id == R.id.btnCalcSub) {
			setOptChoiced(NumberPadCalcEngine.OPT_SUBTRACT);
			calcEngine.pressOperator(tag);
		} else if (id == R.id.btnCalcEqual) {
			calcEngine.evaluate();
		} else if (id == R.id.btnCalcBack) {
			// Back resets the whole calculation, not one digit.
			calcEngine.clear();
		}

		// Only the plus and minus keys keep their highlight, and every other key unchecks both.
		if (id != R.id.btnCalcAdd && id != R.id.btnCalcSub) {
			setOptChoiced(-1);
		}

		this.display.setText(calcEngine.getDisplay());

		// The display is refreshed before hiding, and hide then clears the engine without
		// refreshing the text again.
		if (id == R.id.btnCalcComplete) {
			this.hide();
		}
	}


	public int getViewResId() {
		return R.layout.ls_wdgt_calc;
	}

	/**
	 * OPT_ADD checks plus and OPT_SUBTRACT checks minus. Anything else, such as -1, unchecks both.
	 */
	protected void setOptChoiced(int index) {
		boolean btnPlusSel = false;
		boolean btnMinusSel = false;
		switch (index) {
		case NumberPadCalcEngine.OPT_ADD:
			btnPlusSel = true;
			break;
		case NumberPadCalcEngine.OPT_SUBTRACT:
			btnMinusSel = true;
			break;

		default:
			break;
		}
		this.plusButton.setChecked(btnPlusSel);
		this.minusButton.setChecked(btnMinusSel);
	}

	protected SFCalcNumberPad() {
		super(null);
	}

}
