/*
 * Holds one category's balance for a year-month. The month and year are parsed from the YM string
 * on every read, and the key is rebuilt from the tag and ID on every read. Setting the month, year
 * or key directly has no lasting effect, because the matching getter overwrites that field.
 */
package com.renmevo.littlestore.bean.ui.stat;

import com.renmevo.common.numeric.DoubleUtils;

import java.io.Serializable;

public class LSCategoryStatItemForYM implements Serializable {

	private int month;
	private int year;
	private String YM;
	
	private int categoryTag;
	private int categoryID;
	private double balance;

	private String key;
	
	
	public double getBalance() {
		return balance;
	}

	public int getCategoryID() {
		return categoryID;
	}
	
	public int getCategoryTag() {
		return categoryTag;
	}

	public String getKey() {
		// The tag is padded to two digits and the ID to eight, so tag 3 with ID 42 gives
		// "0300000042".
		key = String.format("%02d%08d", this.categoryTag,this.categoryID);
		return key;
	}

	public int getMonth() {
		month = 0;
		if (YM != null ) {
			try {
				// Reads characters 5 to 6 of YM. A string shorter than 7 characters, or text that
				// is not a number, leaves 0.
				month = Integer.parseInt(YM.substring(5,7));
			} catch (Exception e) {
				month = 0;
			}
		}
		return month;
	}
	
	public String getYM() {
		return YM;
	}

	public int getYear() {
		year = 0;
		if (YM != null ) {
			try {
				// Reads characters 0 to 3 of YM, with the same fallback to 0.
				year = Integer.parseInt(YM.substring(0,4));
			} catch (Exception e) {
				year = 0;
			}
		}
		return year;
	}

	public void setBalance(double balance) {
		if ( DoubleUtils.isNearZero( balance ) ) {
			balance = 0;
		}
		this.balance = balance;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setCategoryTag(int categoryTag) {
		this.categoryTag = categoryTag;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYM(String ym) {
		YM = ym;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
