/*
 * One tagged-price goods line in a document: the goods ID and unit, quantity, unit price, amount
 * and owning document ID.
 */
package com.renmevo.littlestore.bean;

/**
 * 单据中的标价商品项
 */
public class LSTagForPriceItem extends LSBaseBean {
	/**
	 * Stored as set; nothing here derives it from price times quantity.
	 */
	private double amount;// 金额
	private double price;// 单价
	private double quantity;// 数量
	private int tagGoodsID;// 标价商品
	private String tagGoodsUnit;// 标价商品单位
	/**
	 * Links the line to its document by ID, and is 0 until set.
	 */
	private int transID;// 所属单据

	public double getAmount() {
		return amount;
	}

	public double getPrice() {
		return price;
	}

	public double getQuantity() {
		return quantity;
	}

	public int getTagGoodsID() {
		return tagGoodsID;
	}

	public String getTagGoodsUnit() {
		return tagGoodsUnit;
	}

	public int getTransID() {
		return transID;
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

	public void setTagGoodsID(int tagGoodsID) {
		this.tagGoodsID = tagGoodsID;
	}

	public void setTagGoodsUnit(String tagGoodsUnit) {
		this.tagGoodsUnit = tagGoodsUnit;
	}

	public void setTransID(int transID) {
		this.transID = transID;
	}
}
