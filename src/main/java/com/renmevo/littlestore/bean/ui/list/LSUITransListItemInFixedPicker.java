/*
 * Picker row for a fixed asset holding an asset ID, a quantity and a cost. Each is stored as
 * given, with no checks or derived values, and all three default to zero.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInFixedPicker extends LSUITransListRecord {

	private int assetsID;
	private double quantity; 
	private double costs; 


	public int getAssetsID() {
		return assetsID;
	}

	public double getCosts() {
		return costs;
	}


	public double getQuantity() {
		return quantity;
	}

	public void setAssetsID(int assetsID) {
		this.assetsID = assetsID;
	}


	public void setCosts(double costs) {
		this.costs = costs;
	}


	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}	
	

}
