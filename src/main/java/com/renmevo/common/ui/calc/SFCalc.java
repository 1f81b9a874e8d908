/*
 * A slide-up popup calculator that binds the layout's keypad buttons to a CalcEngine and mirrors
 * the engine's display into the popup's text view. The constructor runs onLoad and then
 * setupViews, which creates the engine and finds each button by its tag, so both must finish
 * before any click arrives. Each click goes through SFCalcClickListener to onButtonClick, which
 * calls the engine, updates the plus or minus highlight and shows the new display.
 */
package com.renmevo.common.ui.calc;

import android.view.View;
import android.widget.RadioButton;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.slidePopupView.SFSlidePopupView;
import com.renmevo.common.ui.slidePopupView.SlidePopupDelegate;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

public class SFCalc extends SFSlidePopupView {

	private CalcEngine calcEngine;

	private RadioButton plusButton;
	private RadioButton minusButton;

	private void setNumButtonClick(View v) {
		v.setOnClickListener(new SFCalcClickListener(this));
	}

	public SFCalc(LSUIBaseActivity activity, View parent,
			SlidePopupDelegate delegate) {
		super(activity, parent, delegate);
		onLoad();
		setupViews();
	}

	@Override
	public void onLoad() {
		super.onLoad();
	}

	public void onButtonClick(View v) {
		int id = v.getId();
		// The tag carries the digit or operator text handed to the engine, so operator tags must
		// match the "+" and "-" strings the engine compares against.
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
			setOptChoiced(CalcEngine.OPT_ADD);
			calcEngine.pressOperator(tag);
		} else if (id == R.id.btnCalcSub) {
			setOptChoiced(CalcEngine.OPT_SUBTRACT);
			calcEngine.pressOperator(tag);
		} else if (id == R.id.btnCalcEqual) {
			calcEngine.evaluate();
		} else if (id == R.id.btnCalcBack) {
			calcEngine.clear();
		}

		// Any key other than plus or minus clears the operator highlight.
		if (id != R.id.btnCalcAdd && id != R.id.btnCalcSub) {
			setOptChoiced(-1);
		}

		this.textView.setText(calcEngine.getDisplay());

		// The complete button still updates the text first, then hands off to the popup's
		// completion.
		if (id == R.id.btnCalcComplete) {
			complete();
		}
	}

	@Override
	public void setupViews() {
		super.setupViews();

		this.calcEngine = new CalcEngine();

		final String[] tags = new String[] { "1", "2", "3", "4", "5", "6",
				"7", "8", "9", "0", ".", "+", "-", "=", "back", "calc_ok" };

		for (int i = 0; i < tags.length; i++) {
			View v = (View) this.findViewWithTag(tags[i]);
			this.setNumButtonClick(v);
		}

		this.plusButton = (RadioButton) this.findViewWithTag("+");
		this.minusButton = (RadioButton) this.findViewWithTag("-");
	}

	@Override
	public void beforeRefresh() {
		// The engine is created only in setupViews, so this guards a refresh that comes before it.
		if (this.calcEngine != null)
			this.calcEngine.clear();
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_wdgt_calc;
	}

	/**
	 * OPT_ADD checks plus and OPT_SUBTRACT checks minus. Any other value, such as -1, unchecks
	 * both.
	 */
	protected void setOptChoiced(int index) {
		boolean btnPlusSel = false;
		boolean btnMinusSel = false;
		switch (index) {
		case CalcEngine.OPT_ADD:
			btnPlusSel = true;
			break;
		case CalcEngine.OPT_SUBTRACT:
			btnMinusSel = true;
			break;

		default:
			break;
		}
		this.plusButton.setChecked(btnPlusSel);
		this.minusButton.setChecked(btnMinusSel);
	}

}
