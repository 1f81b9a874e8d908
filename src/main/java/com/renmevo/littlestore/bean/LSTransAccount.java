/*
 * One account share of a document's payment: account ID, display name and amount. The class is
 * Serializable, and the name starts empty.
 */
package com.renmevo.littlestore.bean;

import java.io.Serializable;

/**
 * 单据的资金账户分配项
 */
public class LSTransAccount implements Serializable {
	public LSTransAccount() {
		super();
		
		setAccountName("");
	}
	
	/**
	 * This is 0 until set, and LSTransactionExtend.isValidDatas rejects any share with an ID of 0
	 * or less.
	 */
	private int accountID;
	public int getAccountID() {
		return accountID;
	}
	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}
	
	private String accountName;
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	private double amount;
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
}
