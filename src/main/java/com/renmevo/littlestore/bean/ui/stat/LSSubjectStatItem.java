/*
 * A subject ID paired with its balance, and the base for date-keyed subject items. setBalance
 * stores exactly 0 for any value that DoubleUtils.isNearZero accepts.
 */
package com.renmevo.littlestore.bean.ui.stat;

import com.renmevo.common.numeric.DoubleUtils;

import java.io.Serializable;

public class LSSubjectStatItem implements Serializable {
	//属性
	private int subjectID; //科目ID
	private double balance;//金额

	//方法
	public double getBalance() {
		return this.balance;
	}
	public int getSubjectID() {
		return this.subjectID;
	}

	public void setBalance(double balance){
		if ( DoubleUtils.isNearZero( balance ) ) {
			balance = 0;
		}
		this.balance = balance;
	}
	public void setSubjectID(int subjectID) {
		this.subjectID = subjectID;
	}
	
	
	
}
