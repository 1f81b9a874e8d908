/*
 * Fetches the parts records that match one key. The table's "GetByKey" SQL is prepared, the key is
 * bound as its single parameter, and PartsRecordDao.fillRecords turns the result rows into objects
 * appended to the list. An exception while binding or filling empties the list, so a failed read
 * looks the same as no match.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GoodsPartsByKeyQuery extends SQLiteJob<ArrayList>
{
	GoodsPartsByKeyQuery(PartsRecordDao owner, int key)
	{
		this.owner = owner;
		this.key = key;
	}

	@Override
	protected ArrayList job(SQLiteConnection db) throws SQLiteException
	{
		return execute(db);
	}

	protected ArrayList execute(SQLiteConnection db) throws SQLiteException
	{
		ArrayList tmp = new ArrayList();

		// sql
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "GetByKey"));

		// params
		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = new ArrayList<Object>();
		// The int key is autoboxed to Integer, which the binding loop below sends to the integer
		// bind overload at position 1.
		paraList.add(key);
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

				// fillRecords steps through the statement itself. The statement is disposed in
				// finally whether it returns or throws.
				PartsRecordDao.fillRecords(query, tmp);
			}
			catch(Exception e)
			{
				tmp.clear();
				break;
			}
			finally
			{
				query.dispose();
			}
		}

		return tmp;
	}

	private final PartsRecordDao owner;
	private final int key;
}
