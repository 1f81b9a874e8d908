/*
 * Reads the stored sequence values for one ID and calendar day on the queue's connection. It
 * prepares the stored "GetByKey" statement and binds the ID and the day as a midnight timestamp.
 * It then collects every non-null first-column value as an Integer.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

class OrderKeySeqQuery extends SQLiteJob {
	final OrderKeySeqDao owner;
	final int actId;
	final Date date;

	OrderKeySeqQuery(OrderKeySeqDao owner, int actId, Date date) {
		this.owner = owner;
		this.actId = actId;
		this.date = date;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryKeys(connection);
	}

	protected ArrayList queryKeys(SQLiteConnection connection) throws SQLiteException {
		ArrayList seqs = new ArrayList();
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = BaseDao.database.getString(owner.tableName, "GetByKey");

		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		sqlParams.add(actId);
		// The day is formatted by DateFormatter.formatDate and suffixed with " 00:00:00.000", so
		// any time within the same day gives the same bound value. OrderKeySeqSave builds the day
		// the same way.
		sqlParams.add(String.format("%s 00:00:00.000", DateFormatter.getInstance().formatDate(date)));
		
		listParams.add(sqlParams);
		
		for(int i=0; i<listSqls.size(); i++){
			// prepare sits outside the try, so a failure to prepare escapes as SQLiteException.
			// Once the statement is prepared, finally always disposes it.
			final SQLiteStatement statement = connection.prepare(listSqls.get(i));
			
			try{				
				sqlParams = listParams.get(i);

				if (sqlParams.size() > 0) {
					for (int pi=0; pi<sqlParams.size(); pi++) {
						Object param = sqlParams.get(pi);

						// Binding dispatches on the exact class of each value, and a value of any
						// other class is skipped, leaving its placeholder unbound.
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

				while(statement.step()){
					if (!statement.columnNull(0))
						seqs.add(new Integer(statement.columnInt(0)));
				}
			}catch(Exception e){
				// Any failure while binding or stepping empties the list, so the caller sees no
				// rows and nextOrderKey falls back to 1.
				seqs.clear();
				break;
			}finally{
				statement.dispose();
			}
		}

		return seqs;
	}
}
