/*
 * Base order row that stores an amount and keeps fixed display strings for the subtitle, date and
 * amount columns. getTitle goes through getDisplayTitle, so the placeholder check below also
 * applies to every caller of getTitle.
 */
package com.renmevo.littlestore.ui.common.list.uibean;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

public class LSUITransListOrderRecordExt extends LSUITransListItemInDC {
	protected double amount;
	@Override
	public void setAmount(double amount)
	{
		this.amount = amount;
	}
	
	@Override
	public double getAmount() {
		return amount;
	}
	
	protected String memo = "";

	
	protected String subtitle = "";
	public String getSubtitle() {
		return subtitle;	
	}
	
	protected String dateText = "";
	public String getDateText() {
		return dateText;
	}

	
	protected String amountText = "";
	public String getAmountText() {
		return amountText;
	}


	
	protected String extraText = "";

	/**
	 * ID -999 marks the empty-list placeholder row, which shows a fixed no-data text instead of
	 * its own title.
	 */
	public String getDisplayTitle() {
    	if (ID == -999)
    		return "还没有数据";
    	else
    		return this.title;
	}

	@Override
	public String getTitle() {
		return this.getDisplayTitle();
	}
	
	
}
