/*
 * Queries a list by a units ID for GoodsRefPriceDao as a queued job. The table's GetList statement
 * is prepared and the ID is bound as its one parameter. Row handling is left to
 * GoodsRefPriceDao.fillPrices, which receives the statement and the result list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class ListTransTask extends SQLiteJob{
	
	final GoodsRefPriceDao dao;
	final int key;
	
	ListTransTask(GoodsRefPriceDao dao, int unitsID){
		this.dao = dao;
		this.key = unitsID;
	}
	
	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryList(conn);
	}
	
	protected ArrayList queryList(SQLiteConnection conn) throws SQLiteException{
		ArrayList result = new ArrayList();

		ArrayList list = new ArrayList();
		
		// 准备sql语句
		list.add(BaseDao.database.getString(dao.tableName, "GetList"));
		
		// 准备参数列表
		ArrayList paramList = new ArrayList();
		{
			ArrayList param = new ArrayList();
			// The key, passed in as unitsID, is the only value bound, so it takes placeholder 1.
			param.add(Integer.valueOf(key));
			paramList.add(param);
		}
		
		for(int nStatementIndex = 0; nStatementIndex < list.size(); nStatementIndex++){
			SQLiteStatement stmt = conn.prepare((String) list.get(nStatementIndex));
			try{
				ArrayList param = (ArrayList) paramList.get(nStatementIndex);
				if(param.size() > 0){
					for(int nParam = 0; nParam < param.size(); nParam++){
						Object o = param.get(nParam);
						if(o.getClass().equals(Integer.class)){
							Integer i = (Integer) o;
							// Binding uses 1-based positions and skips values of types other than
							// Integer, Long, Double and String.
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(Long.class)){
							Long i = (Long) o;
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(Double.class)){
							Double i = (Double) o;
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(String.class)){
							String i = (String) o;
							stmt.bind(nParam+1, i);
						}
					}
				}
				
				GoodsRefPriceDao.fillPrices(stmt, result);
				
				
			}
			catch(Exception ex){
				// Any failure after prepare clears the partial result and stops, so callers get an
				// empty list.
				result.clear();
				break;
			}
			finally{
				stmt.dispose();
			}
		}

		return result;
	}
	
}
