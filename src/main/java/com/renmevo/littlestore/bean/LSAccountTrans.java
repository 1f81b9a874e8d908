/*
 * A transaction tied to a single account, adding only an account ID to the base transaction
 * fields.
 */
package com.renmevo.littlestore.bean;

/**
 * 单账户交易
 */
public class LSAccountTrans extends LSTransaction {
	public LSAccountTrans() {
		super();
	}
	
	private int accountID;
	public int getAccountID() {
		return accountID;
	}
	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}
}
