/*
 * The same text-based add and subtract calculator state as CalcEngine. Digits and the point build
 * the input, pressOperator folds it into the running total with the pending operator, and evaluate
 * reapplies the pending operator. There is no constructor, so clear must run before any other call
 * to give the string fields their starting values.
 */
package com.renmevo.common.ui.calc;

import com.velmefen.common.utils.AppHelper;

class NumberPadCalcEngine {

	private String display;
	private String input;
	private String accumulated;
	private String operand;
	private String operator;
	private boolean afterOperator;
	/**
	 * Zero unless changed. In appendDigit, a value of zero or less turns off the length limit.
	 */
	private int maxLength;

	public static final int OPT_ADD = 0;
	public static final int OPT_SUBTRACT = 1;

	protected double add(double a, double b) {
		return a + b;
	}

	public void clear() {
		input = "0";
		accumulated = "0";
		operator = "+";
		operand = "";

		// Setting up zero through evaluate also leaves afterOperator true, so the first digit
		// replaces the input.
		this.evaluate();
	}

	public void appendDigit(String aDigit) {
		if (this.input.equals("0") || this.afterOperator) {
			this.input = "";
		}

		// Example: with maxLength 0 the input grows without bound, while with maxLength 4 it stops
		// at four characters.
		if (this.maxLength > 0 && this.input.length() == this.maxLength) {
			return;
		}
		
		int value = Integer.valueOf(aDigit);

		if (value < 0 || value > 9) {
			return;
		}

		this.afterOperator = false;

		this.input += aDigit;

		this.display = this.input;
	}

	protected double subtract(double a, double b) {
		return a - b;
	}

	public void appendDecimalPoint() {
		if (this.afterOperator) {
			this.input = "0";
			this.afterOperator = false;
		}
		if (this.input.length() == this.maxLength
				|| this.input.indexOf(".") >= 0) {
			return;
		}
		this.input += ".";
		this.display = this.input;
	}

	public void pressOperator(String anOperator) {
		double result = 0;

		// A second operator press in a row just replaces the pending operator.
		if (this.afterOperator) {
			this.operator = anOperator;
		} else {
			Double firstOperand = 0.0;
			Double secondOperand = 0.0;
			this.operand = this.input;
			try {
				firstOperand = Double.valueOf(this.accumulated);
				secondOperand = Double.valueOf(this.operand);
				if (this.operator.equals("+")) {
					result = add(firstOperand, secondOperand);
				} else if (this.operator.equals("-")) {
					result = subtract(firstOperand, secondOperand);
				}
				
				this.display = AppHelper.formatNumber(result);
				
			} catch (Exception e) {
				// an unparsable value leaves the display unchanged
			}

			// The formatted display becomes the total, so the next press parses it back with
			// Double.valueOf.
			this.accumulated = this.display;

			this.operator = anOperator;
			this.afterOperator = true;
		}
	}

	/**
	 * Example: after 8, +, 2, = the total is 10, and each further = adds the input 2 again.
	 */
	public void evaluate() {
		String savedOperator;

		if (this.operator.length() != 0) {
			if (this.operand.length() == 0) {
				this.operand = this.input;
			}

			savedOperator = this.operator;

			this.afterOperator = false;

			this.pressOperator(savedOperator);
		}
	}

	public String getDisplay() {
		return this.display;
	}
}
