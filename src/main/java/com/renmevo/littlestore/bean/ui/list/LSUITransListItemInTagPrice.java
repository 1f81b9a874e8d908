/*
 * Row whose unit price is derived from the inherited amount and its quantity.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInTagPrice extends LSUITransListRecord {
	
	protected double price;
	
	protected double quantity;

	public double getPrice() {
		// A quantity of zero or less gives 0 instead of dividing; for example, amount 50 and
		// quantity 4 give 12.5.
		if (quantity <= 0) this.price = 0;
		else this.price = this.amount/this.quantity;
		return this.price;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

}
