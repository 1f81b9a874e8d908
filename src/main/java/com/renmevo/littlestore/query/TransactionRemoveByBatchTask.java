/*
 * Deletes the transactions matched by the table's RemoveByBatch SQL for one batch ID, run through
 * BaseDao.executeBatch; TransactionDao.removeByBatch blocks on it and returns the Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class TransactionRemoveByBatchTask extends SQLiteJob<Boolean> {
	final TransactionDao dao;
	final Integer batchId;
	TransactionRemoveByBatchTask(TransactionDao dao, Integer id)	{
		this.dao = dao;
		this.batchId = id;
	}
	@Override
	protected Boolean job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}
	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		boolean success = true;
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "RemoveByBatch"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		// Bound as the statement's only parameter; the DAO passes the caller's Integer through
		// unchanged.
		parameters.add(this.batchId);
		paramLists.add(parameters);

		success = BaseDao.executeBatch(connection, sqls, paramLists);

		return success;
	}	
}
