/*
 * Inserts one shipping address by running the stored "Add" statement through the owner's
 * executeBatch, with values taken from the LSShippingAddress bean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSShippingAddress;

import java.util.ArrayList;

class ShippingAddressSave extends SQLiteJob {
	final ShippingAddressDao owner;
	final Object address;

	ShippingAddressSave(ShippingAddressDao owner, Object address) {
		this.owner = owner;
		this.address = address;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		// ShippingAddressDao.add only queues this job for exact LSShippingAddress objects, so the
		// cast holds on that path.
		LSShippingAddress newAddress = (LSShippingAddress)address;
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "Add");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. save sql
		sqlParams.add(newAddress.getTitle());
		// Binds title, address, phone and structure ID, in that order, and the ID field is not
		// passed. The order must match the stored statement's placeholders.
		sqlParams.add(newAddress.getAddress());
		sqlParams.add(newAddress.getPhone());
		sqlParams.add(newAddress.getStructureID());
		
		listParams.add(sqlParams);
		
		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
