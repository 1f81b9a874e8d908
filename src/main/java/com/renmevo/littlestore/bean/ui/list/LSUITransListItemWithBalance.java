/*
 * Base row that stores a balance, setting any value DoubleUtils.isNearZero accepts to exactly 0;
 * LSUITransListItemInAccount and LSUITransListItemInDC build on it.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.common.numeric.DoubleUtils;

public class LSUITransListItemWithBalance extends LSUITransListRecord {
	private double balance;

	public double getBalance() {
		return this.balance;
	}
	
	public void setBalance(double balance) {
		if (DoubleUtils.isNearZero(balance))
			this.balance = 0;
		else
			this.balance = balance;
	}

	
}
