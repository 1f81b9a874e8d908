/*
 * A loan order row whose display title is its own title field and whose amount text is the
 * formatted amount.
 */
package com.renmevo.littlestore.ui.loan;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

public class LSUILoanRecordOrder extends LSUITransListOrderRecordExt {
	
	/**
	 * Starts empty and is returned through getTitle2, so a row shows a blank title until this is
	 * set.
	 */
	protected String title = "";
	
	public String getTitle2()
	{
		return title;
	}
	
	@Override
	public String getAmountText()
	{
		return AppHelper.formatMoney(this.amount);
	}
	
	@Override
	public String getDisplayTitle()
	{
		return this.getTitle2();
	}
}
