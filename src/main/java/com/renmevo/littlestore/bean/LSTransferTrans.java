/*
 * A transfer document moving money from outAccountID to inAccountID, both stored as plain IDs on
 * top of the base transaction fields.
 */
package com.renmevo.littlestore.bean;

/**
 * 资金转账
 */
public class LSTransferTrans extends LSTransaction {
	public LSTransferTrans() {
		super();
	}
	
	private int inAccountID;// 转入账户
	public int getInAccountID() {
		return inAccountID;
	}
	public void setInAccountID(int inAccountID) {
		this.inAccountID = inAccountID;
	}
	
	private int outAccountID;// 转出账户
	public int getOutAccountID() {
		return outAccountID;
	}
	public void setOutAccountID(int outAccountID) {
		this.outAccountID = outAccountID;
	}
}
