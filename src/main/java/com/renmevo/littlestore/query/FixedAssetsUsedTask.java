/*
 * Job behind FixedAssetsDao.isUsed. It runs the table's Used statement for one id and answers true
 * when the statement returns at least one row. Errors also answer true, so a failed check and an
 * asset in use look the same to the caller.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class FixedAssetsUsedTask extends SQLiteJob<Boolean>{
	final FixedAssetsDao dao;
	final int id;
	FixedAssetsUsedTask(FixedAssetsDao dao, int id){
		this.dao = dao;
		this.id = id;
	}
	
	@Override
	protected Boolean job(SQLiteConnection db) throws SQLiteException {
		return execute(db);
	}
	protected Boolean execute(SQLiteConnection db) throws SQLiteException {
		Boolean result = false;
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(dao.tableName, "Used"));
		ArrayList<ArrayList<Object>> paramsSet = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> params = new ArrayList<Object>();
		// The same id is bound twice, at positions 1 and 2, so the Used statement has two
		// placeholders for it; for example, id 7 binds 7 at both positions.
		params.add(id);
		params.add(id);
		paramsSet.add(params);
		// Only the first step is taken, so rows after the first are never read.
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
				// Any returned row means the fixed asset is in use.
				if(st.step())
					result = true;
			}
			catch(Exception err){
				// The catch answers true on any exception; disposal in finally still runs after
				// this return.
				return true;
			}
			finally{
				st.dispose();
			}
		}
		return result;
	}
}
