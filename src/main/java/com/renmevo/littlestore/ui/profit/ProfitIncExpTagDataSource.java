/*
 * Builds a month-grouped list of goods transaction records. queryRecords passes the date range,
 * the tab index held in groupCount, sonType and the search key to listGoodsRecordsByType.
 * convertItem copies each LSListTransactionRecordForGoods into an LSUIProfitIncExpTagOrder keyed
 * by its first goods entry.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitIncExpTagDataSource extends MonthGroupBuilder {
	private int sonType;
	
	public ProfitIncExpTagDataSource(int tabIndex, int sonType) {
		this.groupCount = tabIndex;
		this.sonType = sonType;
	}

	@Override
	public Object convertItem(Object object) {
		LSUIProfitIncExpTagOrder order = new LSUIProfitIncExpTagOrder();
		LSListTransactionRecordForGoods r = (LSListTransactionRecordForGoods)object;
		order.setID(r.getID());
		order.setActivityID(r.getActType());
		// Only the first element of the goods list is read, so each row must carry at least one
		// goods entry or get(0) throws.
		order.setTagId(((LSGoods)(r.getGoodsList().get(0))).getID());
		order.setGoods((LSGoods)r.getGoodsList().get(0));
		order.getTagGoods();
		order.setTransDate(r.getTransDate());
		order.setAmount(r.getTotal());
		return order;
	}

	@Override
	public ArrayList queryRecords(Date beginDate, Date endDate, String key) {
		return bizService.getTransactionBiz().listGoodsRecordsByType(beginDate, endDate, groupCount, sonType, key);
	}
}
