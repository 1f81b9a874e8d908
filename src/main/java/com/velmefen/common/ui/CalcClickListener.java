/*
 * Forwards each click on a calculator button to the MWCalc given at construction, passing along
 * the clicked view.
 */
package com.velmefen.common.ui;

import android.view.View;

class CalcClickListener implements View.OnClickListener
{
	final MWCalc calc;

	CalcClickListener(MWCalc calc)
	{
		this.calc = calc;
	}

	public void onClick(View v)
	{
		calc.onCalcButtonClick(v);
	}
}
