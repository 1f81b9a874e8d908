/*
 * Job that loads the category with a given id. It reads the table's GetByKey statement, binds the
 * id at position 1, and hands the prepared statement to CategoryDao.readCategories to fill the
 * result list. On any error it returns an empty list rather than a partial one, so an empty result
 * means either no such row or a failure.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSCategory;

import java.util.ArrayList;

class CategoryGetByKeyTask extends SQLiteJob<ArrayList<LSCategory>> {
	final CategoryDao dao;
	final int categoryId;
	CategoryGetByKeyTask(CategoryDao dao, int categoryId){
		this.dao = dao;
		this.categoryId = categoryId;
	}
	
	@Override
	protected ArrayList<LSCategory> job(SQLiteConnection db) throws SQLiteException {
		return execute(db);
	}
	protected ArrayList<LSCategory> execute(SQLiteConnection db) throws SQLiteException {
		ArrayList<LSCategory> result = new ArrayList<LSCategory>();
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(dao.tableName, "GetByKey"));
		ArrayList<ArrayList<Object>> paramsSet = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> params = new ArrayList<Object>();
		// The int is boxed to Integer, so it takes the Integer branch and binds at position 1.
		params.add(categoryId);
		paramsSet.add(params);
		// The loop covers a single statement and follows the prepare, bind and dispose pattern of
		// BaseDao.executeBatch, except that rows are read by readCategories instead of being
		// stepped once.
		for(int i = 0; i < sqls.size(); i++){
			SQLiteStatement st = db.prepare(sqls.get(i));
			try{
				ArrayList<Object> param = paramsSet.get(i);
				if(param.size() > 0){
					for(int j = 0; j < param.size(); j++){
						Object obj = param.get(j);
						if(obj.getClass().equals(Integer.class))
							st.bind(j + 1, (Integer)obj);
						else if(obj.getClass().equals(Long.class))
							st.bind(j + 1, (Long)obj);
						else if(obj.getClass().equals(Double.class))
							st.bind(j + 1, (Double)obj);
						else if(obj.getClass().equals(String.class))
							st.bind(j + 1, (String)obj);
					}
				}
				CategoryDao.readCategories(st, result);
			}
			catch(Exception err){
				// Clearing drops any rows read before the failure, so callers never see a partial
				// list.
				result.clear();
				return result;
			}
			finally{
				// This runs on the normal path and after the early return in the catch.
				st.dispose();
			}
		}
		return result;
	}
}
