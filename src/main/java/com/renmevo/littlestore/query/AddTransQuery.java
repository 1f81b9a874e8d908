/*
 * Inserts one LSFixedTrans row as a SQLite job. FixedTransManager.add queues it, job runs on the
 * queue's connection, and queryRows builds one positional parameter list for the table's "Add" SQL
 * text and hands it to BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;

class AddTransQuery extends SQLiteJob {
	final FixedTransManager dao;
	final Object trans;
	AddTransQuery(FixedTransManager trandao, Object t) {
		this.dao = trandao;
		this.trans = t;
	}
	
	@Override
	protected Object job(SQLiteConnection db)
	throws SQLiteException {
		return queryRows(db);
	}

	protected Boolean queryRows(SQLiteConnection db)
	throws SQLiteException {
		boolean ret = true;
		// The cast expects an LSFixedTrans; FixedTransManager.add checks the exact class before
		// creating this job, and any other object here throws ClassCastException.
		LSFixedTrans trans = (LSFixedTrans)this.trans;

		ArrayList sqls = new ArrayList();
		String sql = BaseDao.database.getString(this.dao.tableName, "Add");
		sqls.add(sql);
		ArrayList pms = new ArrayList();
		ArrayList parameter = new ArrayList();
		// The order of these values must match the placeholders of the "Add" statement, with the
		// stock date bound as text from DateFormatter rather than as a number.
		parameter.add(Integer.valueOf(trans.getAssetsID()));
		parameter.add(Integer.valueOf(trans.getBatchID()));
		parameter.add(DateFormatter.getInstance().formatDateTime(trans.getStockDate()));
		parameter.add(Integer.valueOf(trans.getID()));
		parameter.add(Integer.valueOf(trans.getMonths()));
		parameter.add(Double.valueOf(trans.getQuantity()));
		parameter.add(Double.valueOf(trans.getPrice()));
		parameter.add(Double.valueOf(trans.getStockCount()));
		parameter.add(Integer.valueOf(trans.getBatchMonths()));
		parameter.add(Double.valueOf(trans.getBatchAmount()));

		parameter.add(Integer.valueOf(trans.getStructureID()));

		pms.add(parameter);

		// executeBatch pairs the i-th SQL string with the i-th parameter list, one pair here, and
		// its boolean becomes the job result that complete() returns to the manager.
		ret = BaseDao.executeBatch(db, sqls, pms);

		return Boolean.valueOf(ret);
	}

}
