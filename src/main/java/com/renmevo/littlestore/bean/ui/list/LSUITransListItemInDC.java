/*
 * Balance row whose sign decides how it is shown: positive is receivable, negative is payable.
 * getShowBalance reports the size without its sign. The constructor zeroes balance and objType and
 * sets title01 to an empty string.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInDC extends LSUITransListItemWithBalance{
	private String showBalance;
	private int objType;
	private String title01;
	private boolean showReceivable;
	private boolean showPayable;
		
	public LSUITransListItemInDC() {
		this.setBalance(0);
		this.setObjType(0);
		this.setTitle01("");
	}

	public int getObjType() {
		return objType;
	}

	public String getShowBalance() {
		// For example, balance -25.5 gives 25.5, and 40 gives 40 because the receivable case uses
		// the stored value. %f formats with six decimals in the default locale, such as 25.500000.
		double cost	= (0 - this.getBalance());
		cost	= getShowReceivable() ? getBalance() : cost;
		return String.format("%f",cost);
	}

	public boolean getShowPayable() {
		return (this.getBalance() < 0) ? true : false;
	}

	public boolean getShowReceivable() {
		return (this.getBalance() > 0) ? true : false;
	}


	public String getTitle01() {
		return title01;
	}


	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setTitle01(String title01) {
		this.title01 = title01;
	}

}
