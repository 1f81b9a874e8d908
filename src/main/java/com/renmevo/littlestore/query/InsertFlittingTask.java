/*
 * Inserts one flitting record: add queues this job, which fetches the table's "Add" statement and
 * hands it to BaseDao.executeBatch with the record's values as one parameter set, returning its
 * success flag.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;

class InsertFlittingTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final Object obj;
	InsertFlittingTask(FlittingRecordDao owner, Object obj) {
		super();
		this.owner = owner;
		this.obj = obj;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return doInsert(connection);
	}
	protected Boolean doInsert(SQLiteConnection connection) throws SQLiteException {
		Boolean success = true;
		
		LSFlittingRecord newRecord = (LSFlittingRecord) obj;
		
		ArrayList sqlArray = new ArrayList();
		sqlArray.add( BaseDao.database.getString(owner.tableName, "Add") );
			
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = null;
		pValueList = new ArrayList();
		// Values are positional, so the "Add" text must take order key, storage, memo and ctime in
		// this order; ctime goes in as the text DateFormatter produces, the same form readRecords
		// parses back.
		pValueList.add( newRecord.getOrderKey() );
		pValueList.add( newRecord.getInStorage() );
		pValueList.add( newRecord.getMemo() );
		pValueList.add( DateFormatter.getInstance().formatDateTime( newRecord.getCtime()) );
		paramsList.add(pValueList);
		success = BaseDao.executeBatch(connection, sqlArray, paramsList);
		
		return success;
	}
}
