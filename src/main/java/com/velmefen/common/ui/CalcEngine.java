/*
 * Holds the state of a simple adding calculator as strings: the typed display, a running first
 * operand, a pending operator and the last formatted result. Digit and decimal input extend the
 * display. applyOperator folds the display into the running total using the previously pending
 * operator, stores the new operator, and marks that the next digit starts a fresh entry. clear
 * must run before any other call, because the string fields start out null.
 */
package com.velmefen.common.ui;

import com.velmefen.common.utils.AppHelper;

class CalcEngine
{
	private int maxLength;
	private boolean startNewInput;
	private String display;
	private String firstOperand;
	private String pendingOperator;
	private String secondOperand;
	private String result;

	public void clear()
	{
		display = "0";
		firstOperand = "0";
		pendingOperator = "+";
		secondOperand = "";

		// Evaluating "+" with operands "0" and "0" sets result to the formatted 0, so getResult
		// has a value right after clearing.
		evaluate();
	}

	public void evaluate()
	{
		if (pendingOperator.length() != 0)
		{
			if (secondOperand.length() == 0)
				secondOperand = display;

			// Clearing this flag makes applyOperator compute a result instead of only replacing
			// the operator.
			startNewInput = false;

			applyOperator(pendingOperator);
		}
	}

	public void appendDigit(String digit)
	{
		// A lone zero or a just-finished result is dropped so that the next digit replaces it.
		if (display.equals("0") || startNewInput)
			display = "";

		// A maxLength of zero turns the length limit off.
		if (maxLength > 0 && display.length() == maxLength)
			return; // too long

		// A multi-digit string such as "12" parses but fails the 0..9 check, so nothing is
		// appended.
		int num = Integer.valueOf(digit);

		if (num >= 0 && num <= 9)
		{
			startNewInput = false;
			result = display = display + digit;
		}
	}

	public void appendDecimal()
	{
		if (startNewInput)
		{
			display = "0";
			startNewInput = false;
		}

		if (display.length() == maxLength)
			return; // too long

		if (display.indexOf(".") >= 0)
			return; // only one dot

		result = display = display + ".";
	}

	public void applyOperator(String nextOp)
	{
		// only addition and subtraction are supported
		if (this.startNewInput)
		{
			// Pressing two operators in a row only swaps the pending one.
			pendingOperator = nextOp; // replace operator
		} else
		{
			Double dFirst = 0.0;
			Double dSecond = 0.0;
			secondOperand = display;
			try
			{
				dFirst = Double.valueOf(firstOperand);
				dSecond = Double.valueOf(secondOperand);
				double dRes = 0.0;
				// For firstOperand "5", pending "+" and display "3", dRes is 8. Any other operator
				// leaves dRes at 0.
				if (pendingOperator.equals("+"))
					dRes = add(dFirst.doubleValue(), dSecond.doubleValue());
				else if (pendingOperator.equals("-"))
					dRes = subtract(dFirst.doubleValue(), dSecond.doubleValue());
				result = AppHelper.formatDecimal(dRes);
			} catch (Exception ex)
			{
			}
			;
			// Whatever result holds becomes the running total, including an earlier value when
			// parsing failed.
			firstOperand = result;
			pendingOperator = nextOp;
			startNewInput = true;
		}
	}

	protected double add(double dFirst, double dSecond)
	{
		return dFirst + dSecond;
	}

	protected double subtract(double dFirst, double dSecond)
	{
		return dFirst - dSecond;
	}

	public String getResult()
	{
		return result;
	}
}
