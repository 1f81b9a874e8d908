/*
 * Checks whether a goods ID is referenced: check prepares the table's Used SQL, binds the ID and
 * answers true as soon as one row comes back. TagGoodsDao.isUsed runs it right after the clear
 * task and unboxes the Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class TagGoodsUsedTask extends SQLiteJob<Boolean> {
	final TagGoodsDao dao;
	final int goodsId;
	TagGoodsUsedTask(TagGoodsDao dao, int goodsId)	{
		this.dao = dao;
		this.goodsId = goodsId;
	}
	@Override
	protected Boolean job(SQLiteConnection connection) throws SQLiteException {
		return check(connection);
	}
	protected Boolean check(SQLiteConnection connection) throws SQLiteException {
		boolean isUsed = false;
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "Used"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		// The int is boxed to Integer here, so the Integer branch below binds it to placeholder 1.
		parameters.add(this.goodsId);
		paramLists.add(parameters);
		
		for(int i=0; i<sqls.size(); i++)
		{
			SQLiteStatement st = connection.prepare((String)sqls.get(i));
			try {
				parameters = (ArrayList)paramLists.get(i);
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
				// any returned row means the goods are in use
				while(st.step())
				{
					isUsed = true;
					break;
				}
			}
			catch(Exception e)
			{
				// Any bind or step failure answers true, so a failed check reports the goods as in
				// use; the finally block still disposes the statement before this return
				// completes.
				return true;
			}
			finally {
				st.dispose();
			}
		}
		return isUsed;
		
	}	
}
