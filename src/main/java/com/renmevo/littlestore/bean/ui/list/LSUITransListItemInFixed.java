/*
 * Fixed-asset row whose balance is derived rather than set: original minus depreciation.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInFixed extends LSUITransListRecord {
	private double original;
	private double depreciation;
	private double balance;

	public double getBalance() {
		// Recomputed on every call, so it follows the latest setters; for example, original 1000
		// and depreciation 250 give 750.
		this.balance	= this.original - this.depreciation;
		return this.balance;
	}
	public double getDepreciation() {
		return this.depreciation;
	}
	public double getOriginal() {
		return this.original;
	}
	public void setDepreciation(double depreciation) {
		this.depreciation = depreciation;
	}
	public void setOriginal(double original) {
		this.original = original;
	}
}
