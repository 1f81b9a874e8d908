/*
 * Inserts one LSTransaction: execute runs the table's Add SQL through BaseDao.executeBatch with
 * activity ID, formatted date, amount and memo bound in that order, and returns the batch result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;

class TransactionAddTask extends SQLiteJob<Boolean> {
	final TransactionDao dao;
	final Object item;
	TransactionAddTask(TransactionDao dao, Object item)	{
		this.dao = dao;
		this.item = item;
	}
	@Override
	protected Boolean job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}
	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		boolean success = true;
		// TransactionDao.add checks instanceof before creating this task, so the cast holds.
		LSTransaction t = (LSTransaction)this.item;
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "Add"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		parameters.add(t.getActivityID());
		// The date is stored as text from formatDateTime; TransactionDao.readTransactions reads
		// the column back with parseDateTime, so the two must agree on one format.
		parameters.add(DateFormatter.getInstance().formatDateTime(t.getTransDate()));
		parameters.add(t.getAmount());
		parameters.add(t.getMemo());
		paramLists.add(parameters);
		
		success = BaseDao.executeBatch(connection, sqls, paramLists);

		return success;
	}	
}
