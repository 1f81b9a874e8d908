/*
 * A goods list row for the UI that adds price, quantity, unit, version and a split flag to the
 * inherited transaction list record fields.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUIListItemInGoods extends LSUITransListRecord {
	/**
	 * The numbers are doubles, and the text fields start as null because nothing here initialises
	 * them.
	 */
	private double price;
	private double quantity;
	private boolean split;
	private String unit;
	private String version;

	public double getPrice() {
		return price;
	}
	public double getQuantity() {
		return quantity;
	}
	public boolean isSplit() {
		return split;
	}
	public String getUnit() {
		return unit;
	}
	public String getVersion() {
		return version;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setSplit(boolean split) {
		this.split = split;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
