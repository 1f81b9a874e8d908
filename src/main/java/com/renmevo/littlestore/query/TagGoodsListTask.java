/*
 * Lists every row returned by the table's GetList SQL: query prepares it, binds nothing because
 * its parameter list is empty, and maps rows through TagGoodsDao.readGoods. TagGoodsDao.query runs
 * it and copies the result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class TagGoodsListTask extends SQLiteJob<ArrayList> {
	final TagGoodsDao dao;
	TagGoodsListTask(TagGoodsDao dao)	{
		this.dao = dao;
	}
	@Override
	protected ArrayList job(SQLiteConnection connection) throws SQLiteException {
		return query(connection);
	}
	protected ArrayList query(SQLiteConnection connection) throws SQLiteException {
		ArrayList items = new ArrayList();
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "GetList"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		// One parameter list per SQL keeps index i in the loop pointing at the matching
		// parameters.
		paramLists.add(parameters);
		
		for(int i=0; i<sqls.size(); i++)
		{
			SQLiteStatement st = connection.prepare((String)sqls.get(i));
			try {
				parameters = (ArrayList)paramLists.get(i);
				// With no parameters this block is skipped; a parameter of any type other than the
				// four below would be left unbound.
				if (parameters.size() > 0)
				{
					for(int j=0; j<parameters.size(); j++)
					{
						Object p = parameters.get(j);
						if (p.getClass().equals(Integer.class))
						{
							st.bind(j+1, (Integer)p);
						}
						else if (p.getClass().equals(Long.class))
						{
							st.bind(j+1, (Long)p);
						}
						else if (p.getClass().equals(Double.class))
						{
							st.bind(j+1, (Double)p);
						}
						else if (p.getClass().equals(String.class))
						{
							st.bind(j+1, (String)p);
						}
					}
				}
				TagGoodsDao.readGoods(st, items);
			}
			catch(Exception e)
			{
				// Any exception discards rows already read and ends the loop, so the caller gets
				// an empty list.
				items.clear();
				break;
			}
			finally {
				st.dispose();
			}
		}
		return items;
	}	
}
