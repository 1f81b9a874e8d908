/*
 * Pairs two integer conditions with a balance, as one item of a statistics result.
 */
package com.renmevo.littlestore.bean.ui.stat;

import com.renmevo.common.numeric.DoubleUtils;

import java.io.Serializable;

public class LSStatItem implements Serializable {

	private int condition01;
	private int condition02;
	private double balance;
	
	public double getBalance() {
		return balance;
	}

	public int getCondition01() {
		return condition01;
	}
	
	public int getCondition02() {
		return condition02;
	}

	public void setBalance(double balance) {
		// A value that DoubleUtils.isNearZero reports as near zero is stored as exactly 0, so a
		// tiny residue reads as zero.
		if ( DoubleUtils.isNearZero( balance ) ) {
			balance = 0;
		}
		this.balance = balance;
	}

	public void setCondition01(int condition01) {
		this.condition01 = condition01;
	}

	public void setCondition02(int condition02) {
		this.condition02 = condition02;
	}
	
}
