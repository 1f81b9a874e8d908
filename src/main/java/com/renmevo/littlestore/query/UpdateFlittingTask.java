/*
 * Updates one flitting record in place: modify queues this job, which fetches the table's "Modify"
 * statement and passes it with the record's values to BaseDao.executeBatch, returning its success
 * flag.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;

class UpdateFlittingTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final Object obj;
	UpdateFlittingTask(FlittingRecordDao owner, Object obj) {
		super();
		this.owner = owner;
		this.obj = obj;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return doUpdate(connection);
	}
	protected Boolean doUpdate(SQLiteConnection connection) throws SQLiteException {
		Boolean success = true;
		
		LSFlittingRecord newRecord = (LSFlittingRecord) obj;
		
		ArrayList sqlArray = new ArrayList();
		sqlArray.add( BaseDao.database.getString(owner.tableName, "Modify") );
			
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = null;
		pValueList = new ArrayList();
		// Same first four values and order as the insert, with ctime as DateFormatter text; the ID
		// goes last, so the "Modify" text must take it as its fifth placeholder.
		pValueList.add( newRecord.getOrderKey() );
		pValueList.add( newRecord.getInStorage() );
		pValueList.add( newRecord.getMemo() );
		pValueList.add( DateFormatter.getInstance().formatDateTime( newRecord.getCtime()) );
		pValueList.add( newRecord.getID() );
		paramsList.add(pValueList);
		success = BaseDao.executeBatch(connection, sqlArray, paramsList);
		
		return success;
	}
}
