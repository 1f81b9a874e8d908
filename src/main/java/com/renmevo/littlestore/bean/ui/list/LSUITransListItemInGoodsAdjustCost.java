/*
 * Goods row for a cost adjustment, holding the new cost and the previous cost side by side, both
 * stored without checks.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInGoodsAdjustCost extends LSUITransListItemInGoods{
	private double cost;
	private double preCost;

	public double getCost() {
		return cost;
	}

	public double getPreCost() {
		return preCost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setPreCost(double preCost) {
		this.preCost = preCost;
	}

}
