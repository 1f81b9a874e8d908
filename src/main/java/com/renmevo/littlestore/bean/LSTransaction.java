/*
 * Base fields of a transaction document: activity, amount, memo, dates and ending balance.
 * getDateForNeedToChangeOther compares the current date with the pre-edit date and returns the
 * earlier one.
 */
package com.renmevo.littlestore.bean;

import java.util.Date;

/**
 * 交易单据
 */
public class LSTransaction extends LSBaseBean {
	public LSTransaction() {
		super();
		
		// The memo starts empty, so it is never null unless set to null.
		setMemo("");
	}
	
	private int activityID;
	public int getActivityID() {
		return activityID;
	}
	public void setActivityID(int activityID) {
		this.activityID = activityID;
	}
	
	private double amount;
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	private String memo;
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	private Date transDate;
	public Date getTransDate() {
		return transDate;
	}
	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}
	
	private Date beforeTransDate;// 保存前的单据时间
	public Date getBeforeTransDate() {
		return beforeTransDate;
	}
	public void setBeforeTransDate(Date beforeTransDate) {
		this.beforeTransDate = beforeTransDate;
	}
	
	private Date originalTransDate;// 修改前单据的时间
	public Date getOriginalTransDate() {
		return originalTransDate;
	}
	public void setOriginalTransDate(Date originalTransDate) {
		this.originalTransDate = originalTransDate;
	}
	
	private double endingBalance;
	public double getEndingBalance() {
		return endingBalance;
	}
	public void setEndingBalance(double endingBalance) {
		this.endingBalance = endingBalance;
	}
	
	/**
	 * 需要重算其后单据的起始时间：单据时间与修改前时间中较早的一个
	 */
	public Date getDateForNeedToChangeOther() {
		// The pre-edit date wins only when it is present and earlier, or when transDate is null.
		// If a document moves from day 9 to day 5, transDate (day 5) is returned. If it moves from
		// day 5 to day 9, originalTransDate (day 5) is returned.
		if (originalTransDate != null && (transDate == null || originalTransDate.before(transDate))) {
			return originalTransDate;
		}
		return transDate;
	}
}
