/*
 * Provides data access for reference prices on the mtGoodsRefPrice table through one lazily
 * created shared instance. Reads and writes are handed to an SQLiteQueue as jobs (ListTransTask,
 * GoodsRefPriceAdder, GoodsRefPriceRemover), and the calling thread waits on complete() for their
 * result. fillPrices turns statement rows into LSGoodsRefPrice objects. A null queue makes each
 * public query or write return an empty list or false without touching the database.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GoodsRefPriceDao extends BaseDao
{
	private static GoodsRefPriceDao instance;

	public GoodsRefPriceDao()
	{
		tableName = "mtGoodsRefPrice";
	}

	public static GoodsRefPriceDao getInstance()
	{
		// The instance is created on the first call, and that same instance is returned
		// afterwards.
		if( instance == null )
		{
			instance = new GoodsRefPriceDao();
		}
		return instance;
	}

	static void fillPrices(SQLiteStatement query, ArrayList prices) throws SQLiteException
	{
		while(query.step())
		{
			// columnIndexes is static, so positions are recorded from the first row ever read and
			// reused by every later call. Every query passed in must return its columns in that
			// same layout.
			if( columnIndexes.size() == 0 )
			{
				for(int i = 0; i < query.columnCount(); i++)
				{
					String tmpColumnName = query.getColumnName(i);
					columnIndexes.put(tmpColumnName.toLowerCase(), i);
				}
			}

			LSGoodsRefPrice tmpRefPrice = new LSGoodsRefPrice();
			if( !query.columnNull(columnIndexes.get("id")) )
			{
				tmpRefPrice.setID(query.columnInt(columnIndexes.get("id")));
			}
			if( !query.columnNull(columnIndexes.get("title")) )
			{
				tmpRefPrice.setTitle(query.columnString(columnIndexes.get("title")));
			}
			if( !query.columnNull(columnIndexes.get("price")) )
			{
				tmpRefPrice.setPrice(query.columnDouble(columnIndexes.get("price")));
			}
			if( !query.columnNull(columnIndexes.get("goodsid")) )
			{
				tmpRefPrice.setGoodsID(query.columnInt(columnIndexes.get("goodsid")));
			}
			// Every row is added, even one with NULL columns; those fields keep their defaults.
			prices.add(tmpRefPrice);
		}
	}

	public ArrayList getByGoodsId(int goodsId, SQLiteQueue db)
	{
		ArrayList tmp = new ArrayList();

		if( db != null )
		{
			ListTransTask loadAllTask = db.execute(new ListTransTask(GoodsRefPriceDao.this, goodsId));
			// complete() blocks until the job has run on the queue's thread, and the collection it
			// returns is copied into the new list.
			tmp.addAll((Collection) loadAllTask.complete());
		}

		return tmp;
	}

	@Override
	public boolean add(Object object, SQLiteQueue db)
	{
		// The exact-class check rejects subclasses as well as other types, returning false before
		// any job is queued.
		if( !LSGoodsRefPrice.class.equals(object.getClass()) )
		{
			return false;
		}

		if( db != null )
		{
			GoodsRefPriceAdder task = db.execute(new GoodsRefPriceAdder(GoodsRefPriceDao.this, object));
			// complete() waits for the adder job to finish, and its Boolean becomes this method's
			// result.
			return task.complete();
		}

		return false;
	}

	@Override
	public boolean remove(Object object, SQLiteQueue db)
	{
		if( !LSGoodsRefPrice.class.equals(object.getClass()) )
		{
			return false;
		}

		if( db != null )
		{
			GoodsRefPriceRemover task = db.execute(new GoodsRefPriceRemover(GoodsRefPriceDao.this, object));
			return task.complete();
		}

		return false;
	}

	// fill cache
	private static HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();
}
