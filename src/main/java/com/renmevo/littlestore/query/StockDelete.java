/*
 * Deletes stock lines by transaction ID. It runs the stored "Remove" statement with one parameter,
 * taken from an LSInvoicingStock's transaction ID or from an LSTransaction's own ID.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;

class StockDelete extends SQLiteJob {
	final StockDao owner;
	final Object stock;

	StockDelete(StockDao owner, Object stock) {
		this.owner = owner;
		this.stock = stock;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		// Stays 0 when the object is neither type, and 0 is then bound as the only parameter.
		int transId = 0;
		if(stock instanceof LSInvoicingStock){
			transId = ((LSInvoicingStock)stock).getTransID();
		}else if(stock instanceof LSTransaction){
			transId = ((LSTransaction)stock).getID();
		}
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "Remove");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. delete sql
		sqlParams.add(transId);
		
		listParams.add(sqlParams);

		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
