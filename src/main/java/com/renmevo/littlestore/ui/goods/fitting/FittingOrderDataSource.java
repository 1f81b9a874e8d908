/*
 * Overrides three hooks of MonthGroupBuilder for fitting orders. queryRecords fetches raw flitting
 * transaction records for a date range and condition from the flitting business layer. convertItem
 * maps each record to an LSUIGoodsFlittingOrder view item, and formatGroupKey formats the key used
 * to group the items.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class FittingOrderDataSource extends MonthGroupBuilder
{

	@Override
	public Object convertItem(Object item) {
		LSUIGoodsFlittingOrder convertedItem = new LSUIGoodsFlittingOrder();
		// The cast assumes every record from queryRecords is an
		// LSListTransactionRecordForFlitting; any other type throws ClassCastException.
		LSListTransactionRecordForFlitting source = (LSListTransactionRecordForFlitting) item;
		
		convertedItem.setID(source.getID());
    	convertedItem.setGroupTitle(source.getOrderKey());
    	convertedItem.setTransDate(source.getTransDate());
    	convertedItem.setActivityID(source.getActType());

    	convertedItem.setItems(source.getGoodsList());
    	convertedItem.setStorageMap(source.getOutStorageDict());
    	convertedItem.setOrderIndex(source.getInStorageID());

		return convertedItem;
	}

	@Override
	public ArrayList queryRecords(Date startDate, Date endDate, String condition) {
		return bizService.getFlittingBiz().queryRecords(startDate, endDate, condition);
	}

	@Override
	protected String formatGroupKey(Object obj) {
		// A null key gives an empty string instead of throwing; any other key must be a Date and
		// becomes a yyyy-MM-dd string, so all records from one day share a key.
		return obj != null ? AppHelper.formatDate("yyyy-MM-dd", (Date)obj) : "";
	}

}
