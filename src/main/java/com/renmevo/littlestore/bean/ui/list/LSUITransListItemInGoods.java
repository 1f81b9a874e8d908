/*
 * A goods transaction list row, extending the with-balance list item with gross profit, price,
 * quantity, unit and version fields that have plain getters and setters.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInGoods extends LSUITransListItemWithBalance {
	/**
	 * Stored as given; nothing here computes it from price or quantity.
	 */
	private double grossProfit;
	private double price;
	private double quantity;
	private String unit;
	private String version;

	public double getGrossProfit() {
		return grossProfit;
	}
	public double getPrice() {
		return price;
	}
	public double getQuantity() {
		return quantity;
	}
	public String getUnit() {
		return unit;
	}
	public String getVersion() {
		return version;
	}
	public void setGrossProfit(double grossProfit) {
		this.grossProfit = grossProfit;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
