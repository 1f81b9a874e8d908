/*
 * Fixed-asset record row with price, quantity and a balance that setBalance sets to exactly 0
 * whenever DoubleUtils.isNearZero accepts it.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.common.numeric.DoubleUtils;

public class LSUITransListItemInFixedRecord extends LSUITransListRecord {
	private double price;
	private double quantity;
	private double balance;

	public double getBalance() {
		return balance;
	}

	public double getPrice() {
		return price;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setBalance(double balance) {
		// Snapping means floating-point residue left by arithmetic reads as a plain 0 balance.
		if (DoubleUtils.isNearZero(balance))
			this.balance = 0;
		else
			this.balance = balance;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
}
