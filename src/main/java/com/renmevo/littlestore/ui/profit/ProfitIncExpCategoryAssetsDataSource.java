/*
 * Lists category transaction records by month. queryRecords asks the transaction layer for records
 * in the date range, filtered by sonType and the search key. convertItem copies each
 * LSListTransactionRecordForCategory into an LSUIProfitIncExpCategoryOrder.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitIncExpCategoryAssetsDataSource extends MonthGroupBuilder {
	private int sonType;
	
	public ProfitIncExpCategoryAssetsDataSource(int tabIndex, int sonType) {
		// The tab index is kept in the inherited groupCount field.
		this.groupCount = tabIndex;
		this.sonType = sonType;
	}

	@Override
	public Object convertItem(Object object) {
		LSUIProfitIncExpCategoryOrder order = new LSUIProfitIncExpCategoryOrder();
		LSListTransactionRecordForCategory r = (LSListTransactionRecordForCategory)object;
		order.setID(r.getID());
		order.setCategoryId(r.getCategoryID());
		order.setActivityID(r.getActType());
		order.setTransDate(r.getTransDate());
		order.setAmount(r.getTotal());
		return order;
	}

	@Override
	public ArrayList queryRecords(Date beginDate, Date endDate, String key) {
		return bizService.getTransactionBiz().listCategoryRecordsByName(beginDate, endDate, sonType, key);
	}
}
