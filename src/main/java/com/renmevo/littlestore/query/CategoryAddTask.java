/*
 * Job that inserts one category and then runs the table's UpdateSeqNOInit statement, both on the
 * queue's connection through BaseDao.executeBatch; its result is the Boolean from that batch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSCategory;

import java.util.ArrayList;

class CategoryAddTask extends SQLiteJob<Object>{
	final CategoryDao dao;
	final Object category;
	CategoryAddTask(CategoryDao dao, Object category){
		this.dao = dao;
		this.category = category;
	}
	
	@Override
	protected Object job(SQLiteConnection db) throws SQLiteException {
		return execute(db);
	}
	protected Boolean execute(SQLiteConnection db) throws SQLiteException {
		Boolean result = true;
		// The cast throws ClassCastException if the object is not an LSCategory, because this job
		// does no type check of its own.
		LSCategory lsCategory = (LSCategory)category;
		ArrayList<String> sqls = new ArrayList<String>();
		// Statement order matters because paramsSet entries are matched to sqls by index: the
		// insert gets the four category values and UpdateSeqNOInit gets the empty list.
		sqls.add(BaseDao.database.getString(dao.tableName, "Add"));
		sqls.add(BaseDao.database.getString(dao.tableName, "UpdateSeqNOInit"));
		ArrayList<ArrayList<Object>> paramsSet = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> params = new ArrayList<Object>();
		ArrayList<Object> params1 = new ArrayList<Object>();
		// The positional order is name, type index, memo, tag index, which must match the
		// placeholders of the Add statement.
		params1.add(lsCategory.getName());
		params1.add(lsCategory.getType().getIndex());
		params1.add(lsCategory.getMemo());
		params1.add(lsCategory.getTag().getIndex());
		paramsSet.add(params1);
		paramsSet.add(params);
		return BaseDao.executeBatch(db, sqls, paramsSet);
	}
}
