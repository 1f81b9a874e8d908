/*
 * Job that deletes a fixed asset by id through the Remove statement. It binds only the id at
 * position 1 and returns BaseDao.executeBatch's Boolean, which is false if binding or stepping
 * throws.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSFixedAssets;

import java.util.ArrayList;

class FixedAssetsRemoveTask extends SQLiteJob<Object>{
	final FixedAssetsDao dao;
	final Object fixedAssets;
	FixedAssetsRemoveTask(FixedAssetsDao dao, Object fixedAssets){
		this.dao = dao;
		this.fixedAssets = fixedAssets;
	}
	
	@Override
	protected Object job(SQLiteConnection db) throws SQLiteException {
		return execute(db);
	}
	protected Boolean execute(SQLiteConnection db) throws SQLiteException {
		Boolean result = true;
		LSFixedAssets fixedAssets = (LSFixedAssets)this.fixedAssets;
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(dao.tableName, "Remove"));
		ArrayList<ArrayList<Object>> paramsSet = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> params = new ArrayList<Object>();
		// Only the id is read, so the asset's other fields have no effect on the delete.
		params.add(fixedAssets.getID());
		paramsSet.add(params);
		return BaseDao.executeBatch(db, sqls, paramsSet);
	}
}
