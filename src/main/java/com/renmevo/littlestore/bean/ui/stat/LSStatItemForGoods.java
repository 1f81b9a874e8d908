/*
 * Carries per-goods statistics for display: identity, quantity, total amount, average, gross
 * profit and margin, plus validity and income flags. Each value is stored exactly as set, and none
 * is derived from another.
 */
package com.renmevo.littlestore.bean.ui.stat;

public class LSStatItemForGoods {
	private int groupID;

	private int goodsID;
	private String name;
	private String unit;
	private String version;
	
	/**
	 * These three are independent fields, so changing one does not update the others. The caller
	 * keeps the average consistent with the total amount and the quantity.
	 */
	private double quantity;
	private double totalAmount;
	private double average;
	
	private boolean isValid;
	private boolean incomeUsed;
	/**
	 * Taken as given, with no near-zero snapping, unlike the balance setters of the sibling items.
	 */
	private double grossProfit;
	private double grossMargin;

	public double getAverage() {
		return average;
	}
	public int getGoodsID() {
		return goodsID;
	}
	public double getGrossMargin() {
		return grossMargin;
	}
	public double getGrossProfit() {
		return grossProfit;
	}
	public int getGroupID() {
		return groupID;
	}
	/**
	 * Because of the getIsValid/setIsValid names, bean introspection sees a property called
	 * isValid. The incomeUsed flag is exposed through isIncomeUsed.
	 */
	public boolean getIsValid() {
		return isValid;
	}
	public String getName() {
		return name;
	}
	public double getQuantity() {
		return quantity;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public String getUnit() {
		return unit;
	}
	public String getVersion() {
		return version;
	}
	public boolean isIncomeUsed() {
		return incomeUsed;
	}
	public void setAverage(double average) {
		this.average = average;
	}
	public void setGoodsID(int goodsID) {
		this.goodsID = goodsID;
	}
	public void setGrossMargin(double grossMargin) {
		this.grossMargin = grossMargin;
	}
	public void setGrossProfit(double grossProfit) {
		this.grossProfit = grossProfit;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public void setIncomeUsed(boolean incomeUsed) {
		this.incomeUsed = incomeUsed;
	}
	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	
}
