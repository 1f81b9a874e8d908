/*
 * Removes one transaction's rows using the SQL stored under Remove for the journal DAO's table,
 * binding only the transaction's ID, and returns whatever BaseDao.executeBatch reports.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;

class TransactionRemoveOp extends SQLiteJob {

	final JournalRecordDao sqlSource;
	final Object transaction;

	TransactionRemoveOp(JournalRecordDao dao, Object obj) {
		this.sqlSource = dao;
		this.transaction = obj;
	}

	@Override
	protected Object job(SQLiteConnection con) throws SQLiteException {
		return this.execute(con);
	}

	protected Boolean execute(SQLiteConnection con) throws SQLiteException {
		Boolean ret = true;

		// The cast assumes an LSTransaction, and it happens only when the queue runs the job, not
		// when the job is constructed.
		LSTransaction trans = (LSTransaction) this.transaction;

		ArrayList sqlList = new ArrayList();
		sqlList.add(BaseDao.database.getString(this.sqlSource.tableName, "Remove"));

		ArrayList paramList = new ArrayList();

		ArrayList param = new ArrayList();
		// Only the ID is used; other transaction fields do not affect which rows are removed.
		param.add(trans.getID());
		paramList.add(param);

		ret = BaseDao.executeBatch(con, sqlList, paramList);

		return ret;
	}
}
