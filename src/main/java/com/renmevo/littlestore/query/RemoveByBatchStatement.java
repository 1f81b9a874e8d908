/*
 * Runs the table's "RemoveByBatch" SQL with the batch id as its only parameter and returns the
 * Boolean that BaseDao.executeBatch gives back. Nothing is read back from the database. The dao
 * only supplies the table name that picks the SQL.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class RemoveByBatchStatement extends SQLiteJob {
    RemoveByBatchStatement(final FixedTransManager dao,
			final Integer batchId) {
		super();
		this.dao = dao;
		this.batchId = batchId;
	}

	final FixedTransManager dao;
	final Integer batchId;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.removeByBatch(db);
	}

    protected Boolean removeByBatch(final SQLiteConnection db) throws SQLiteException {
		final Boolean result = true;
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(this.dao.tableName, "RemoveByBatch");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// The single parameter list pairs with the single SQL string at index 0.
		col1.add(this.batchId);
		cols.add(col1);
		return BaseDao.executeBatch(db, SQLS, cols);
	}
}
