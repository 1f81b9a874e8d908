/*
 * Loads the flitting record with a given primary key: findById queues this job, which prepares the
 * table's "GetByKey" statement, binds the ID as its single parameter and lets
 * FlittingRecordDao.readRecords turn each row into an LSFlittingRecord. The caller keeps only the
 * first entry of the returned list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class FindByIdTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final int id;
	FindByIdTask(FlittingRecordDao owner, int id) {
		super();
		this.owner = owner;
		this.id = id;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryById(connection);
	}
	protected ArrayList queryById(SQLiteConnection connection) throws SQLiteException {
		ArrayList result = new ArrayList();
		ArrayList sqlArray = new ArrayList();
		sqlArray.add( BaseDao.database.getString(owner.tableName, "GetByKey")  );
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = new ArrayList();
		pValueList.add(id);
		paramsList.add(pValueList);
		for(int i=0; i<sqlArray.size(); i++) {
			// prepare sits outside the try, so a failure to prepare propagates out of job, while
			// any failure while binding or reading empties the list instead.
			SQLiteStatement stmt = connection.prepare( (String) sqlArray.get(i) );
			try {
				// 绑定SQL参数
				pValueList = (ArrayList) paramsList.get(i);
				if (pValueList.size()>0) {
					for(int index = 0; index<pValueList.size(); index++) {
						Object val = pValueList.get(index);
						// Only Integer, Long, Double and String values are bound, matched by exact
						// class; here the list holds just the boxed id.
						if (val.getClass().equals(Integer.class)) {
							stmt.bind(index + 1, (Integer) val);
						}
						else if (val.getClass().equals(Long.class)) {
							stmt.bind(index + 1, (Long) val);
						}
						else if (val.getClass().equals(Double.class)) {
							stmt.bind(index + 1, (Double) val);
						}
						else if (val.getClass().equals(String.class)) {
							stmt.bind(index + 1, (String) val);
						}
					}
				}
				FlittingRecordDao.readRecords(stmt, result);
			} catch (Exception e) {
				result.clear();
				break;
			} finally {
				stmt.dispose();
			}
		}
		return result;
	}
}
