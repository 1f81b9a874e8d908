/*
 * Executes the table's RemoveB01 SQL with no parameters through BaseDao.executeBatch and returns
 * its result; TagGoodsDao.isUsed runs this before every usage check.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class TagGoodsClearTask extends SQLiteJob<Boolean> {
	final TagGoodsDao dao;
	TagGoodsClearTask(TagGoodsDao dao)	{
		this.dao = dao;
	}
	@Override
	protected Boolean job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}
	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		boolean success = true;
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "RemoveB01"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		// An empty list is still added so parameter lists stay paired one-to-one with the SQL
		// list.
		paramLists.add(parameters);
		
		success = BaseDao.executeBatch(connection, sqls, paramLists);
		
		return success;
		
	}	
}
