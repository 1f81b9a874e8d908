/*
 * One category line for a client: a title, a category ID, a structure ID and a balance.
 */
package com.renmevo.littlestore.bean.ui.stat;

import com.renmevo.common.numeric.DoubleUtils;

public class LSStatItemOfCategoryForClient {
	
	private String title;
	private int categoryID;
	private double balance;

	private int structureID;
	
	
	public double getBalance() {
		return balance;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public int getStructureID() {
		return structureID;
	}
	
	public String getTitle() {
		return title;
	}

	public void setBalance(double balance) {
		// An amount that DoubleUtils.isNearZero judges near zero is stored as exactly 0, so it
		// shows as zero rather than as a tiny remainder.
		if ( DoubleUtils.isNearZero( balance ) ) {
			balance = 0;
		}
		this.balance = balance;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setStructureID(int structureID) {
		this.structureID = structureID;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
