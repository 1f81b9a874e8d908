/*
 * Deletes a shipping address by running the stored "Remove" statement through the owner's
 * executeBatch. Its single parameter is the address's structure ID.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSShippingAddress;

import java.util.ArrayList;

class ShippingAddressDelete extends SQLiteJob {
	final ShippingAddressDao owner;
	final Object address;

	ShippingAddressDelete(ShippingAddressDao owner, Object address) {
		this.owner = owner;
		this.address = address;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		// The cast throws for any other type; ShippingAddressDao.remove only queues this job for
		// exact LSShippingAddress objects. The bean's own ID field is not bound, and the structure
		// ID is the only value passed.
		LSShippingAddress shippingAddress = (LSShippingAddress)address;
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "Remove");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. delete sql
		sqlParams.add(shippingAddress.getStructureID());
		
		listParams.add(sqlParams);

		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
