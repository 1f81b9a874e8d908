/*
 * Loads the shipping addresses for one customer. It prepares the stored "GetList" statement and
 * binds the customer ID. It then lets ShippingAddressDao.readAddresses map each row into the
 * result list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class ShippingAddressQuery extends SQLiteJob {
	final ShippingAddressDao owner;
	final int customerId;

	ShippingAddressQuery(ShippingAddressDao owner, int customerId) {
		this.owner = owner;
		this.customerId = customerId;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryAddresses(connection);
	}

	protected ArrayList queryAddresses(SQLiteConnection connection) throws SQLiteException {
		ArrayList retVal = new ArrayList();
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "GetList");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		sqlParams.add(customerId);
		
		listParams.add(sqlParams);
		
		for(int i=0; i<listSqls.size(); i++){
			// A failure in prepare escapes as SQLiteException, and once the statement is prepared,
			// finally always disposes it.
			final SQLiteStatement statement = connection.prepare(listSqls.get(i));
			
			try{				
				sqlParams = listParams.get(i);

				if (sqlParams.size() > 0) {
					for (int pi=0; pi<sqlParams.size(); pi++) {
						Object param = sqlParams.get(pi);

						// Binding dispatches on the exact class, accepting only Integer, Long,
						// Double or String, and values of other classes are skipped.
						if (param.getClass().equals(Integer.class)) {
							statement.bind(pi+1, ((Integer)param).intValue());
						} else if (param.getClass().equals(Long.class)) {
							statement.bind(pi+1, ((Long)param).longValue());
						} else if (param.getClass().equals(Double.class)) {
							statement.bind(pi+1, ((Double)param).doubleValue());
						} else if (param.getClass().equals(String.class)) {
							statement.bind(pi+1, (String)param);
						}
					}
				}

				// readAddresses is static, so it shares its column cache with every other caller.
				owner.readAddresses(statement, retVal);
			}catch(Exception e){
				// Any error while binding or stepping discards rows already read, so the caller
				// gets an empty list rather than a partial one.
				retVal.clear();
				break;
			}finally{
				statement.dispose();
			}
		}

		return retVal;
	}
}
