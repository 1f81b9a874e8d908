/*
 * Base for transaction list rows. It adds an activity ID, an amount, a cell type ID and a
 * transaction date to the list row fields, and caches that date's day of month each time
 * setTransDate runs.
 */
package com.renmevo.littlestore.bean.ui.list;

import java.util.Calendar;
import java.util.Date;

public class LSUITransListRecord extends LSUIListRecord {
	protected int activityID;
	protected Date transDate;
	protected double amount;
	protected int cellTypeID;
	
	/**
	 * 0 when the date is null, otherwise 1 to 31 as read by a default-zone Calendar.
	 */
	protected int day;


	public int getCellTypeID() {
		return cellTypeID;
	}

	public int getDay() {
		return day;
	}

	public double getAmount() {
		return this.amount;
	}

	public int getActivityID() {
		return this.activityID;
	}

	public Date getTransDate() {
		return this.transDate;
	}

	public void setActivityID(int activityID) {
		this.activityID = activityID;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCellTypeID(int cellTypeID) {
		this.cellTypeID = cellTypeID;
	}

	public void setTransDate(Date transDate) {
		// Reset before the null check, so a null date clears both the date and the cached day.
		this.transDate = null;
		this.day = 0;
		if (null != transDate){
			this.transDate = transDate;
			Calendar cal = Calendar.getInstance();
			cal.setTime(this.transDate);
			this.day = cal.get(Calendar.DAY_OF_MONTH);
		}
		
	}

}
