/*
 * Job that updates one category's name, memo and tag, selected by its id, through
 * BaseDao.executeBatch and returns that call's Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSCategory;

import java.util.ArrayList;

class CategoryModifyTask extends SQLiteJob<Object>{
	final CategoryDao dao;
	final Object category;
	CategoryModifyTask(CategoryDao dao, Object category){
		this.dao = dao;
		this.category = category;
	}
	
	@Override
	protected Object job(SQLiteConnection db) throws SQLiteException {
		return execute(db);
	}
	protected Boolean execute(SQLiteConnection db) throws SQLiteException {
		Boolean result = true;
		// The cast throws ClassCastException for any object other than an LSCategory.
		LSCategory lsCategory = (LSCategory)category;
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(dao.tableName, "Modify"));
		ArrayList<ArrayList<Object>> paramsSet = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> params = new ArrayList<Object>();
		// The placeholder order is name, memo, tag index, with the id last, and the Modify
		// statement must follow it; the category's type is not sent.
		params.add(lsCategory.getName());
		params.add(lsCategory.getMemo());
		params.add(lsCategory.getTag().getIndex());
		params.add(lsCategory.getID());
		paramsSet.add(params);
		return BaseDao.executeBatch(db, sqls, paramsSet);
	}
}
