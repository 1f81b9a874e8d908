/*
 * Turns goods stock rows from the transaction layer into order-style list entries. queryRecords
 * fetches the rows for the stored type and date range. convertItem maps one
 * LSUITransListItemInGoods into an LSUITransListOrderRecordExt whose content line shows quantity,
 * unit and price.
 */
package com.renmevo.littlestore.ui.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitGoodsDataSource extends OrderGroupBuilder {
	/**
	 * Passed unchanged to listGoodsStockItems on every query.
	 */
	private int type;
	
	public ProfitGoodsDataSource(int type) {
		this.type = type;
	}
	
	@Override
	public Object convertItem(Object object) {
		LSUITransListItemInGoods item = (LSUITransListItemInGoods)object;
		LSUITransListOrderRecordExt order = new LSUITransListOrderRecordExt();
		order.setID(item.getID());
		order.setTitle(item.getTitle());
		// Quantity and unit join with no space between them: quantity 3 with unit "box" gives
		// "3box * " followed by the formatted price.
		order.setContent(String.format("%s%s * %s", AppHelper.formatShortDecimal(item.getQuantity()), item.getUnit(), AppHelper.formatMoney(item.getPrice())));
		order.setAmount(item.getBalance());
		return order;
	}
	
	@Override
	public ArrayList queryRecords(Date beginDate, Date endDate, String key) {
		return bizService.getTransactionBiz().listGoodsStockItems(type, beginDate, endDate);
	}
}
