/*
 * Saves one account as a sqlite4java job. job hands its connection to saveAccount, which looks up
 * two SQL texts by the DAO's table name and passes them to BaseDao.executeBatch with one parameter
 * list per statement, returning that call's Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSAccount;

import java.util.ArrayList;

class AccountSaveTask extends SQLiteJob {

	final AccountDao dao;
	final Object account;
	
	AccountSaveTask(AccountDao dao, Object account) {
		this.dao = dao;
		this.account = account;
	}
	
	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return saveAccount(conn);
	}	
	
	protected Boolean saveAccount(SQLiteConnection conn)
	throws SQLiteException {
		Boolean ret = true;

		// account is held as Object, so a value that is not an LSAccount fails here with a
		// ClassCastException before any SQL runs.
		LSAccount record = (LSAccount)account;
		{
			// 正式更新数据
			ArrayList<String> sqls = new ArrayList<String>();
			sqls.add(BaseDao.database.getString(this.dao.tableName, "Add"));
			sqls.add(BaseDao.database.getString(this.dao.tableName, "UpdateSeqNOInit"));

			ArrayList<ArrayList> vals = new ArrayList<ArrayList>();
			ArrayList params;

			params = new ArrayList();
			params.add(record.getName());
			params.add(record.getType().getIndex());
			params.add(record.getMemo());
			params.add(record.getStructureID());
			vals.add(params);

			// The second statement binds nothing, but it still gets an empty list so that vals
			// stays index-aligned with sqls.
			params = new ArrayList();
			vals.add(params);

			ret = BaseDao.executeBatch(conn, sqls, vals);
		}

		return ret;
	}
	
}
