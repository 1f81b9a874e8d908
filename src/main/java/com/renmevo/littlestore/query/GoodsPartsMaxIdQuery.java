/*
 * Runs the table's "MaxID" SQL and returns, as a list, the integer in the first column of each
 * result row, skipping NULLs. Nothing is bound: the single parameter list is empty, so the binding
 * loop never runs. A NULL value and an error both leave the list empty, so callers must treat an
 * empty list as having no value.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GoodsPartsMaxIdQuery extends SQLiteJob<ArrayList>
{
	GoodsPartsMaxIdQuery(PartsRecordDao owner)
	{
		this.owner = owner;
	}

	@Override
	protected ArrayList job(SQLiteConnection db) throws SQLiteException
	{
		return execute(db);
	}

	protected ArrayList execute(SQLiteConnection db) throws SQLiteException
	{
		ArrayList ret = new ArrayList();

		// sql
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "MaxID"));

		// params
		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = new ArrayList<Object>();
		params.add(paraList);

		// execute
		for(int i = 0; i < sqls.size(); i++)
		{
			SQLiteStatement query = db.prepare(sqls.get(i));
			try
			{
				ArrayList paras = params.get(i);
				if( paras.size() > 0 )
				{
					for(int j = 0; j < paras.size(); j++)
					{
						Object object = paras.get(j);
						if( object.getClass().equals(Integer.class) )
						{
							query.bind(j + 1, (Integer) object);
						}
						else if( object.getClass().equals(Long.class) )
						{
							query.bind(j + 1, (Long) object);
						}
						else if( object.getClass().equals(Double.class) )
						{
							query.bind(j + 1, (Double) object);
						}
						else if( object.getClass().equals(String.class) )
						{
							query.bind(j + 1, (String) object);
						}
					}
				}

				while(query.step())
				{
					if( !query.columnNull(0) )
					{
						// The value is boxed as an Integer. Rows are collected in step order, so a
						// single-row result gives a one-element list.
						ret.add(new Integer(query.columnInt(0)));
					}
				}
			}
			catch(Exception e)
			{
				// On failure the list is cleared so a partial read is never returned, and the
				// statement is still disposed in finally.
				ret.clear();
				break;
			}
			finally
			{
				query.dispose();
			}
		}

		return ret;
	}

	private final PartsRecordDao owner;
}
