/*
 * Calculator popup that sends each button click to a CalcEngine, keeps the add and subtract radio
 * buttons in step with the last operator key, and writes the engine's result into the inherited
 * textView after every click.
 */
package com.velmefen.common.ui;

import android.view.View;
import android.widget.RadioButton;

import com.velmefen.common.R;

/**
 * 常用计算器
 */
public class MWCalc extends MWSlidePopupView {
	// 计算引擎
	private CalcEngine activityStack;

	// 加减运算符的单选
	private RadioButton addRadio, subRadio;

	/**
	 * 设置运算符
	 * @param choice 运算符
	 */
	protected void setOptChoiced(int choice) {
		// Choice 0 checks add and 1 checks subtract; any other value, such as -1, unchecks both.
		boolean add = false, sub = false;
		switch (choice) {
		case 0:
			add = true;
			break;
		case 1:
			sub = true;
			break;
		}
		addRadio.setChecked(add);
		subRadio.setChecked(sub);
	}

	/**
	 * 设置数字键监听
	 * 
	 * @param v
	 */
	private void setNumButtonClick(View v) {
		v.setOnClickListener(new CalcClickListener(this));
	}

	@Override
	public int getViewResId() {
		return R.layout.wdgt_calc;
	}

	@Override
	public void onDismiss() {
		if (this.activityStack != null)
			this.activityStack.clear();
	}

	/**
	 * 执行操作
	 * @param v 点击的按钮
	 */
	public void onCalcButtonClick(View v) {
		int id = v.getId();
		String tag = (String) v.getTag();
		if (id == R.id.btnCalcNum1 || id == R.id.btnCalcNum2
				|| id == R.id.btnCalcNum3 || id == R.id.btnCalcNum4
				|| id == R.id.btnCalcNum5 || id == R.id.btnCalcNum6
				|| id == R.id.btnCalcNum7 || id == R.id.btnCalcNum8
				|| id == R.id.btnCalcNum9 || id == R.id.btnCalcNum0) {
			// Digit buttons carry their digit as the view tag, which is passed on as a string.
			this.activityStack.appendDigit(tag);
		} else if (id == R.id.btnCalcDot) {
			this.activityStack.appendDecimal();
		} else if (id == R.id.btnCalcAdd) {
			this.setOptChoiced(0);
			this.activityStack.applyOperator(tag);
		} else if (id == R.id.btnCalcSub) {
			this.setOptChoiced(1);
			this.activityStack.applyOperator(tag);
		} else if (id == R.id.btnCalcEqual) {
			this.activityStack.evaluate();
		} else if (id == R.id.btnCalcBack) {
			this.activityStack.clear();
		}

		// Any key other than add or subtract clears the operator highlight, so it shows only until
		// the next key.
		if (id != R.id.btnCalcAdd && id != R.id.btnCalcSub) {
			this.setOptChoiced(-1);
		}
		textView.setText(this.activityStack.getResult());

		// The result is written before this check, so on complete the text stays;
		// dismissAndCleanup then reaches onDismiss, which clears the engine.
		if (id == R.id.btnCalcComplete) {
			this.dismissAndCleanup();
		}
	}
}
