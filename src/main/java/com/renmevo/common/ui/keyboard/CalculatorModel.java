package com.renmevo.common.ui.keyboard;

import com.velmefen.common.utils.AppHelper;

/**
 * Two-operand calculator that handles only "+" and "-". All state is kept as strings, and result
 * is what the view shows after each key.
 */
class CalculatorModel {
	private String display; // displayed string
	private String accumulator; // accumulator for multioperand operations
	private String operator; // pending operator
	private boolean startNewEntry = false; // flag to start inputting a new
											// number
	private int maxDigits = 10;
	private String result; // result value
	private String operand;

	public CalculatorModel() {
		clear();
	}

	protected double add(double op1, double op2) {
		return op1 + op2;
	}

	public void clear() {
		display = "0";
		accumulator = "0";
		operator = "+";
		operand = "";
		// Ending with equals() while the operator is "+" computes 0 + 0. That sets result and
		// accumulator to the formatted zero and makes the next digit start a new entry.
		equals();
	}

	public void inputDigit(String digit) {
		// Start a new entry if required
		if (display.equals("0") || startNewEntry)
			display = "";
		// See if we have enough digits already
		if (display.length() == maxDigits)
			return;
		// Verify digit and append to display
		int value = Integer.valueOf(digit);
		// Text that is not a number throws in Integer.valueOf before this check. Only 0–9 is
		// appended.
		if (value >= 0 && value <= 9) {
			startNewEntry = false;
			display += digit;
			result = display;
		}
	}

	protected double subtract(double op1, double op2) {
		return op1 - op2;
	}

	public void inputDecimal() {
		// Start a new entry if required
		if (startNewEntry) {
			// A decimal typed right after an operator starts the new entry as "0.".
			display = "0";
			startNewEntry = false;
		}
		// See if we have enough digits already
		if (display.length() == maxDigits)
			return;
		// Append decimal point to display after checking for existing
		if (display.indexOf(".") < 0) {
			display += ".";
			result = display;
		}
	}

	public void setOperator(String oper) {
		// Right after an operator press, a second operator only replaces the pending one. For
		// example, 5 + - 3 = computes 5 - 3.
		if (startNewEntry) {
			// The user just changed his mind about the operator
			operator = oper; // save operator for evaluation later
		} else {
			// Calculate result of pending operation
			double operandNumber = 0;
			double accumulatorNumber = 0;
			double value = 0;

			operand = display;

			try {
				accumulatorNumber = Double.valueOf(accumulator);
				operandNumber = Double.valueOf(operand);

				// Any other operator leaves value at 0.
				if (operator.equals("+"))
					value = add(accumulatorNumber, operandNumber);
				else if (operator.equals("-"))
					value = subtract(accumulatorNumber, operandNumber);

				result = AppHelper.formatNumber(value);
			} catch (Exception e) {
				// keep the previous result
			}

			// If parsing failed, the accumulator takes the previous result unchanged.
			accumulator = result;
			operator = oper;
			startNewEntry = true;
		}
	}
	
	/**
	 * Re-applies the pending operator to the current display. This means repeated "=" repeats the
	 * last step: 2 + 3 = = shows 5, then 8.
	 */
	public void equals() {
		if (operator.length() != 0) {
			if (operand.length() == 0)
				operand = display;
			// Clearing the flag forces evaluation instead of an operator swap.
			startNewEntry = false;
			setOperator(operator);
		}
	}

	public String getResult() {
		return result;
	}
}
