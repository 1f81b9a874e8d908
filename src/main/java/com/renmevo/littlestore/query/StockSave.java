/*
 * Inserts one stock line by running the stored "Add" statement through the owner's executeBatch.
 * It binds ten values read from an LSInvoicingStock.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;

class StockSave extends SQLiteJob {
	final StockDao owner;
	final Object stock;

	StockSave(StockDao owner, Object stock) {
		this.owner = owner;
		this.stock = stock;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		LSInvoicingStock stockItem = (LSInvoicingStock)stock;
		// With source type 0, the source ID is set to the transaction ID. This changes the
		// caller's own bean, since the cast refers to the same object.
		if(stockItem.getSourceType() == 0){
			stockItem.setSourceID(stockItem.getTransID());
		}
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "Add");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. save sql
		sqlParams.add(stockItem.getGoodsID());
		// The values go in this order: goods ID, date, transaction ID, quantity, price, discount,
		// stock count, costs, storage ID, source ID, matching the stored statement's placeholders.
		// The date is bound as text from formatDateTime, and readStocks reads it back with
		// parseDateTime.
		sqlParams.add(DateFormatter.getInstance().formatDateTime(stockItem.getStockDate()));
		sqlParams.add(stockItem.getTransID());
		sqlParams.add(stockItem.getQuantity());
		sqlParams.add(stockItem.getPrice());
		sqlParams.add(stockItem.getDiscount());
		sqlParams.add(stockItem.getStockCount());
		sqlParams.add(stockItem.getCosts());
		sqlParams.add(stockItem.getStorageID());
		sqlParams.add(stockItem.getSourceID());
		
		listParams.add(sqlParams);
		
		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
