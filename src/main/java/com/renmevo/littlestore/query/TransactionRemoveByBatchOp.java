/*
 * Deletes the rows tied to one batch ID using the SQL stored under RemoveByBatch for the journal
 * DAO's table, and returns whatever BaseDao.executeBatch reports.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class TransactionRemoveByBatchOp extends SQLiteJob {

	final JournalRecordDao sqlSource;
	final Integer batchId;

	TransactionRemoveByBatchOp(JournalRecordDao dao, Integer batch) {
		this.sqlSource = dao;
		this.batchId = batch;
	}

	@Override
	protected Object job(SQLiteConnection con) throws SQLiteException {
		return this.execute(con);
	}

	protected Boolean execute(SQLiteConnection con) throws SQLiteException {
		Boolean ret = true;

		ArrayList sqlList = new ArrayList();
		sqlList.add(BaseDao.database.getString(this.sqlSource.tableName, "RemoveByBatch"));

		ArrayList paramList = new ArrayList();

		ArrayList param = new ArrayList();
		// The batch ID is the only value, bound to the statement's first placeholder.
		param.add(this.batchId);
		paramList.add(param);

		ret = BaseDao.executeBatch(con, sqlList, paramList);

		return ret;
	}
}
