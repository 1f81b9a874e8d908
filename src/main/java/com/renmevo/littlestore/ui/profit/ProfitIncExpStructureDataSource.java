/*
 * Builds the structure list. queryRecords fetches debt items for the date range and for the son
 * type resolved from sonType. convertItem maps each LSUITransListItemInDC to an
 * LSUIProfitIncExpStructureOrder that holds its balance.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitIncExpStructureDataSource extends OrderGroupBuilder {
	private int sonType;
	
	public ProfitIncExpStructureDataSource(int sonType) {
		this.sonType = sonType;
	}
	
	@Override
	public Object convertItem(Object object) {
		LSUITransListItemInDC item = (LSUITransListItemInDC)object;
		LSUIProfitIncExpStructureOrder order = new LSUIProfitIncExpStructureOrder();
		order.setID(item.getID());
		// The item ID is used both as the entry ID and as the structure ID.
		order.setStructureId(item.getID());
		order.setAmount(item.getBalance());
		return order;
	}
	
	@Override
	public ArrayList queryRecords(Date beginDate, Date endDate, String key) {
		return bizService.getTransactionBiz().listDebtItems(beginDate, endDate, LSeCategorySonType.find(sonType));
	}
}
