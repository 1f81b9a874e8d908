/*
 * Deletes one flitting record by its ID on the SQLite queue's connection: the DAO's remove wraps a
 * record in this job, and doDelete looks up the table's "Remove" statement and hands it with the
 * ID to BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;

class DeleteFlittingTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final Object obj;
	DeleteFlittingTask(FlittingRecordDao owner, Object obj) {
		super();
		this.owner = owner;
		this.obj = obj;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return doDelete(connection);
	}
	protected Boolean doDelete(SQLiteConnection connection) throws SQLiteException {
		Boolean success = true;
		
		// obj must be an LSFlittingRecord; remove checks this with instanceof before building the
		// job, otherwise this cast throws.
		LSFlittingRecord newRecord = (LSFlittingRecord) obj;
		
		ArrayList sqlArray = new ArrayList();
		sqlArray.add( BaseDao.database.getString(owner.tableName, "Remove") );
			
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = null;
		pValueList = new ArrayList();
		pValueList.add( newRecord.getID() );
		paramsList.add(pValueList);
		success = BaseDao.executeBatch(connection, sqlArray, paramsList);
		
		return success;
	}
}
