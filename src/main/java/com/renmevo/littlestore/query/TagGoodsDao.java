/*
 * Data access for the mtTagGoods table: each public method wraps one SQLiteJob task, runs it on
 * the given SQLiteQueue and blocks on complete() for the result. A null queue makes each method
 * return an empty list, null or false without touching the database. readGoods is the row mapper
 * shared by the list and by-key tasks, and it caches column positions in a static map.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSTagGoods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TagGoodsDao extends BaseDao{
	private static TagGoodsDao instance;
	public TagGoodsDao()
	{
		// The tasks read this inherited name to pick their SQL from BaseDao.database.
		tableName = "mtTagGoods";
	}
	public static TagGoodsDao getInstance()
	{
		// Created on the first call and reused afterwards.
		if (instance == null)
		{
			instance = new TagGoodsDao();
		}
		return instance;
	}
	
	@Override
	public ArrayList query(SQLiteQueue queue) {
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			TagGoodsListTask task = new TagGoodsListTask(this);
			items.addAll((Collection)queue.execute(task).complete());
		}
		return items;
	}
	
	private void clearAll(SQLiteQueue queue)
	{
		if (queue != null)
		{
			TagGoodsClearTask task = new TagGoodsClearTask(this);
			queue.execute(task).complete();
		}
	}
	
	public boolean isUsed(int goodsId, SQLiteQueue queue)
	{
		boolean isUsed = false;
		
		if (queue != null)
		{
			// The clear task runs to completion before the usage check is queued, so the check
			// sees its effect.
			clearAll(queue);
			TagGoodsUsedTask task = new TagGoodsUsedTask(this, goodsId);
			isUsed = (Boolean)queue.execute(task).complete();
		}
		return isUsed;
	}
	
	public LSTagGoods getById(int id, SQLiteQueue queue)
	{
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			TagGoodsByKeyTask task = new TagGoodsByKeyTask(this, id);
			items.addAll((Collection)queue.execute(task).complete());
		}
		// Only the first row is kept; no row, or a query that failed and returned an empty list,
		// yields null.
		return items.size() > 0 ? (LSTagGoods)items.get(0) : null;
	}
	
	
	static void readGoods(SQLiteStatement st, ArrayList items) throws SQLiteException
	{
		while(st.step())
		{
			// column positions are looked up once and cached by lower-case name
			if (columnIndexes.size() == 0)
			{
				for(int i=0; i<st.columnCount(); i++)
				{
					String colName = st.getColumnName(i);
					columnIndexes.put(colName.toLowerCase(), i);
				}
			}
			
			LSTagGoods item = new LSTagGoods();
			
			// Null columns are skipped, leaving the bean's defaults; pinyin is written by add and
			// modify but not read back here.
			if (!st.columnNull(columnIndexes.get("id")))
			{
				item.setID(st.columnInt(columnIndexes.get("id")));
			}
			if (!st.columnNull(columnIndexes.get("name")))
			{
				item.setName(st.columnString(columnIndexes.get("name")));
			}
			if (!st.columnNull(columnIndexes.get("unit")))
			{
				item.setUnit(st.columnString(columnIndexes.get("unit")));
			}
			items.add(item);
		}
	}
	/**
	 * Static and never reset: filled from the first row ever read, so every statement passed to
	 * readGoods must return its columns at the same positions; for example a first result of id,
	 * name, unit fixes name at index 1 for all later reads.
	 */
	private static HashMap<String, Integer> columnIndexes = new HashMap<>();
	
	@Override
	public boolean add(Object item, SQLiteQueue queue) {
		boolean success = false;
		// Exact class match: a subclass of LSTagGoods is rejected, and a null item throws from
		// getClass().
		if(LSTagGoods.class.equals(item.getClass()) && queue != null)
		{
			TagGoodsAddTask task = new TagGoodsAddTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	@Override
	public boolean modify(Object item, SQLiteQueue queue) {
		boolean success = false;
		if(LSTagGoods.class.equals(item.getClass()) && queue != null)
		{
			TagGoodsModifyTask task = new TagGoodsModifyTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	@Override
	public boolean remove(Object item, SQLiteQueue queue) {
		boolean success= false;
		if(LSTagGoods.class.equals(item.getClass()) && queue != null)
		{
			TagGoodsRemoveTask task = new TagGoodsRemoveTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
}
