/*
 * Holds two operands and reports their difference as the balance.
 */
package com.renmevo.littlestore.bean.ui.stat;

import java.io.Serializable;

public class LSStatItemForUI implements Serializable {
	private double operator01;
	private double operator02;
	private double balance;
	
	public double getBalance() {
		// Computed on every call from the two operands: 10 and 3 give 7, and 3 and 10 give -3.
		return (operator01-operator02);
	}
	public double getOperator01() {
		return operator01;
	}
	public double getOperator02() {
		return operator02;
	}
	public void setOperator01(double operator01) {
		this.operator01 = operator01;
	}
	public void setOperator02(double operator02) {
		this.operator02 = operator02;
	}
	
}
