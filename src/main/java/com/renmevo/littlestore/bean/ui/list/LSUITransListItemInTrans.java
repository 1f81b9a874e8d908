/*
 * Transaction row carrying a balance, an object ID and type, a memo and two titles for display.
 * Its setters turn a near-zero balance into 0 and a null memo into empty text, and store the other
 * fields as given.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.common.numeric.DoubleUtils;

public class LSUITransListItemInTrans extends LSUITransListRecord {

	private double balance;
	private int objID;
	private int objType;

	
	private String showDay;
	private String showMemo;
	private boolean showSpecialCode;
	private String title01;
	private String title02;
	
	public double getBalance() {
		return this.balance;
	}


	public int getObjID() {
		return this.objID;
	}
	public int getObjType() {
		return this.objType;
	}
	public String getShowDay() {
		return this.showDay;
	}
	public String getShowMemo() {
		return this.showMemo;
	}
	public boolean getShowSpecialCode() {
		return this.showSpecialCode;
	}
	public String getTitle01() {
		return this.title01;
	}
	public String getTitle02() {
		return this.title02;
	}
	
	public void setBalance(double balance) {
		// Any value isNearZero accepts becomes exactly 0, so floating-point residue doesn't show
		// as a tiny nonzero balance.
		if (DoubleUtils.isNearZero(balance))
			this.balance = 0;
		else
			this.balance = balance;
	}

	public void setObjID(int objID) {
		this.objID = objID;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setShowMemo(String showMemo) {
		// Null becomes an empty string, so getShowMemo returns null only before setShowMemo is
		// first called.
		this.showMemo = "";
		if (null != showMemo) this.showMemo = showMemo;
	}
	public void setShowSpecialCode(boolean showSpecialCode) {
		this.showSpecialCode = showSpecialCode;
	}
	
	public void setTitle01(String title01) {
		this.title01 = title01;
	}	
	public void setTitle02(String title02) {
		this.title02 = title02;
	}


}
