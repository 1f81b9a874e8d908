/*
 * Goods adjustment transaction holding a goods ID, ledger and ending stock counts, cost values, a
 * last-costs flag and an untyped order list. computeStockCount totals the stock counts of the
 * list's LSInvoicingStock entries into stockCount.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class LSAdjustGoods extends LSTransaction {
	
	public LSAdjustGoods() {
		super();
		
		// New adjustments default to using last costs.
		this.setUseLastCosts(true);
	}
	

	
	private int goodsID;
	public int getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(int goodsID) {
		this.goodsID = goodsID;
	}
	
	private double ledgerStockCount;
	public double getLedgerStockCount() {
		return ledgerStockCount;
	}
	public void setLedgerStockCount(double ledgerStockCount) {
		this.ledgerStockCount = ledgerStockCount;
	}
	
	private double endingStockCount;
	public double getEndingStockCount() {
		return endingStockCount;
	}
	public void setEndingStockCount(double endingStockCount) {
		this.endingStockCount = endingStockCount;
	}
	
	private double costs;
	public double getCosts() {
		return costs;
	}
	public void setCosts(double costs) {
		this.costs = costs;
	}
	
	private double cost;
	public double getCost() {
		return cost;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	
	private boolean useLastCosts;
	public boolean getUseLastCosts() {
		return useLastCosts;
	}
	public void setUseLastCosts(boolean useLastCosts) {
		this.useLastCosts = useLastCosts;
	}
	
	private double stockCount;
	public double getStockCount() {
		return stockCount;
	}
	public void setStockCount(double stockCount) {
		this.stockCount = stockCount;
	}
	
	/**
	 * Untyped list; only LSInvoicingStock elements count in computeStockCount, and any other
	 * element is skipped.
	 */
	private ArrayList orderList;
	public ArrayList getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList orderList) {
		this.orderList = orderList;
	}
	
	/**
	 * Resets stockCount to 0 first, so a null list or one without LSInvoicingStock entries yields
	 * 0. For example, entries with 3 and 2.5 give 5.5.
	 */
	public void computeStockCount() {
		this.stockCount = 0;
		
		if (orderList != null) {
			for (Iterator it = orderList.iterator(); it.hasNext();) {
				Object obj = it.next();
				
				if (obj instanceof LSInvoicingStock) {
					LSInvoicingStock stock = (LSInvoicingStock)obj;
					this.stockCount += stock.getStockCount();
				}
			}
		}
	}
}
