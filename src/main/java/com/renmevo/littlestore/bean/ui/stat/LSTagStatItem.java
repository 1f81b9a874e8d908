/*
 * A Serializable statistics row for one tagged-price goods item, holding its ID, name, unit,
 * quantity, amount and price.
 */
package com.renmevo.littlestore.bean.ui.stat;

import java.io.Serializable;

/**
 * 标价商品统计项
 */
public class LSTagStatItem implements Serializable {
	/**
	 * tagID identifies the goods item, and tag holds its text.
	 */
	private int tagID;
	private String tag;
	private String unit;
	private double quantity;
	private double amount;
	/**
	 * Price is stored separately, and no method here derives it from amount and quantity.
	 */
	private double price;

	public double getAmount() {
		return amount;
	}
	public double getPrice() {
		return price;
	}
	public double getQuantity() {
		return quantity;
	}
	public String getTag() {
		return tag;
	}
	public int getTagID() {
		return tagID;
	}
	public String getUnit() {
		return unit;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTagID(int tagID) {
		this.tagID = tagID;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
