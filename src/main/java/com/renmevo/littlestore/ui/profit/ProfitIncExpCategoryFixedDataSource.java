/*
 * Builds a month-grouped list that mixes category records and fixed-asset records. queryRecords
 * passes the date range, a son type looked up from groupCount, sonType and the search key to
 * listCategoryRecords. convertItem then picks the UI entry class from the runtime type of each
 * row.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitIncExpCategoryFixedDataSource extends MonthGroupBuilder {
	private int sonType;
	
	public ProfitIncExpCategoryFixedDataSource(int tabIndex, int sonType) {
		// groupCount holds the tab index and is later passed to LSeCategorySonType.find, so the
		// tab index also serves as the category son type code.
		this.groupCount = tabIndex;
		this.sonType = sonType;
	}

	@Override
	public Object convertItem(Object object) {
		// Stays null for a row of any other type, and in that case null is returned.
		LSUITransListOrderRecordExt order = null;
		if (object instanceof LSListTransactionRecordForCategory) {
			order = new LSUIProfitIncExpCategoryOrder();
			LSListTransactionRecordForCategory r = (LSListTransactionRecordForCategory)object;
			order.setID(r.getID());
			((LSUIProfitIncExpCategoryOrder)order).setCategoryId(r.getCategoryID());
			order.setActivityID(r.getActType());
			order.setTransDate(r.getTransDate());
			order.setAmount(r.getTotal());
		} else if (object instanceof LSListTransactionRecordForFixed) {
			// Fixed-asset rows get an assets ID instead of a category ID; the other fields are
			// copied the same way.
			order = new LSUIProfitIncExpFixedAssetsOrder();
			LSListTransactionRecordForFixed r = (LSListTransactionRecordForFixed)object;
			order.setID(r.getID());
			((LSUIProfitIncExpFixedAssetsOrder)order).setAssetsId(r.getAssetsID());
			order.setTransDate(r.getTransDate());
			order.setActivityID(r.getActType());
			order.setAmount(r.getTotal());
		}
		return order;
	}

	@Override
	public ArrayList queryRecords(Date beginDate, Date endDate, String key) {
		return bizService.getTransactionBiz().listCategoryRecords(beginDate, endDate, LSeCategorySonType.find(groupCount), sonType, key);
	}
}
