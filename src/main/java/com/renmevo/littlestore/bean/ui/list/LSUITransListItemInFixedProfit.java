/*
 * Asset disposal row that stores the asset ID, sale amount, cost and clear amount, and derives
 * profit or loss from them when asked.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInFixedProfit extends LSUITransListRecord {

	private double clearAmount;
	private int assetsID;
	private double sellAmount;
	private double costs;
	private double profitLossAmount;

	public int getAssetsID() {
		return assetsID;
	}

	public double getClearAmount() {
		return clearAmount;
	}

	public double getCosts() {
		return costs;
	}

	public double getProfitLossAmount() {
		// Sale amount minus net cost: sell 800, costs 1000 and clear 300 give 800 - 700 = 100, and
		// a negative result is a loss. Recomputed on each call, so setter order doesn't matter.
		this.profitLossAmount	= this.sellAmount - (this.costs - this.clearAmount);
		return this.profitLossAmount;
	}

	public double getSellAmount() {
		return sellAmount;
	}

	public void setAssetsID(int assetsID) {
		this.assetsID = assetsID;
	}

	public void setClearAmount(double clearAmount) {
		this.clearAmount = clearAmount;
	}

	public void setCosts(double costs) {
		this.costs = costs;
	}


	public void setSellAmount(double sellAmount) {
		this.sellAmount = sellAmount;
	}

}
