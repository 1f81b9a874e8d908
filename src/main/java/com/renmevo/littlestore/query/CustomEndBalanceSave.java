/*
 * Replaces the end-balance rows for one customer and type as one queued job. It deletes the
 * existing rows, then runs the stored "CustomSave01" statement with any "or replace" text blanked
 * out. Both statements run through the owner's executeBatch with parameter lists matched by index.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class CustomEndBalanceSave extends SQLiteJob {
	final StatDealDao owner;
	final Integer customerId;
	final Integer type;

	CustomEndBalanceSave(StatDealDao owner, Integer customerId, Integer type) {
		this.owner = owner;
		this.customerId = customerId;
		this.type = type;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = "delete from [mtCustomEndBalance] where [customerID] = ? And [type] = ?;";
		listSqls.add(storedSql);
		storedSql = BaseDao.database.getString(owner.tableName, "CustomSave01");
		storedSql = storedSql.replace("or replace", " ");
		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. delete sql
		sqlParams.add(customerId);
		sqlParams.add(type);
		
		listParams.add(sqlParams);

		// 2. save sql
		sqlParams = new ArrayList();
		// The save statement takes four values in the order customerId, type, type, customerId, so
		// customer 12 with type 3 binds 12, 3, 3, 12.
		sqlParams.add(customerId);
		sqlParams.add(type);
		sqlParams.add(type);
		sqlParams.add(customerId);
		
		listParams.add(sqlParams);
		
		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
