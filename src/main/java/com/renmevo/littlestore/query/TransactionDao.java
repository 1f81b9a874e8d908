/*
 * Data access for the mtTransaction table: each public method builds one task or query job, runs
 * it on the given SQLiteQueue and blocks on complete(). Lookups that expect one row keep the first
 * element of the returned collection, and a null queue yields null, an empty list, false or zero.
 * readTransactions maps result rows into LSTransaction beans through a static, lazily filled
 * column-index cache.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class TransactionDao extends BaseDao{

	private static TransactionDao instance;
	public TransactionDao()
	{
		// The tasks use this inherited name to select their SQL from BaseDao.database.
		tableName = "mtTransaction";
	}
	public static TransactionDao getInstance()
	{
		// Created on the first call and shared afterwards.
		if (instance == null)
		{
			instance = new TransactionDao();
		}
		return instance;
	}
	
	public LSTransaction getById(int id, SQLiteQueue queue)
	{
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			TransByIdQuery task = new TransByIdQuery(this, id);
			items.addAll((Collection)queue.execute(task).complete());
		}
		// No matching row yields null rather than an exception.
		return items.size() > 0 ? (LSTransaction)items.get(0) : null;
	}
	
	public LSTransaction getByActivityAndDate(int activityId, Date date, SQLiteQueue queue)
	{
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			AdjustByGoodsQuery task = new AdjustByGoodsQuery(this, activityId, date);
			items.addAll((Collection)queue.execute(task).complete());
		}
		// If several transactions match, only the first one returned is kept.
		return items.size() > 0 ? (LSTransaction)items.get(0) : null;
	}
	
	public ArrayList getByActivityBetween(int activityId, Date startDate, Date endDate, SQLiteQueue queue)
	{
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			StructureListQuery task = new StructureListQuery(this, activityId, startDate, endDate);
			items.addAll((Collection)queue.execute(task).complete());
		}
		// Returned as a fresh list, empty when the queue is null.
		return items;
	}

	static void readTransactions(SQLiteStatement st, ArrayList items) throws SQLiteException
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
			
			LSTransaction item = new LSTransaction();
			
			if (!st.columnNull(columnIndexes.get("id")))
			{
				item.setID(st.columnInt(columnIndexes.get("id")));
			}
			if (!st.columnNull(columnIndexes.get("activityid")))
			{
				item.setActivityID(st.columnInt(columnIndexes.get("activityid")));
			}

			// Dates are stored as text; when parseDateTime returns null, transDate is simply left
			// unset and the row is still added.
			if (!st.columnNull(columnIndexes.get("transdate")))
			{
				Date time = DateFormatter.getInstance().parseDateTime(st
						.columnString(columnIndexes.get("transdate")));
				if (time != null)
				{
					item.setTransDate(time);
				}
			}
			if (!st.columnNull(columnIndexes.get("amount")))
			{
				item.setAmount(st.columnDouble(columnIndexes.get("amount")));
			}
			if (!st.columnNull(columnIndexes.get("memo")))
			{
				item.setMemo(st.columnString(columnIndexes.get("memo")));
			}
			items.add(item);
		}
	}
	
	
	/**
	 * Static and never reset: filled from the first row ever read, so every statement passed to
	 * readTransactions must return its columns at the same positions; for example a first result
	 * of id, activityid, transdate, amount, memo fixes amount at index 3 for all later reads.
	 */
	private static HashMap<String, Integer> columnIndexes = new HashMap<>();
	
	public boolean removeByBatch(Integer id, SQLiteQueue queue)
	{
		boolean success = false;
		if (queue != null)
		{
			TransactionRemoveByBatchTask task = new TransactionRemoveByBatchTask(this, id);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	@Override
	public boolean add(Object item, SQLiteQueue queue) {
		boolean success = false;
		// instanceof rejects a null item and accepts subclasses of LSTransaction, unlike the
		// exact-class check in TagGoodsDao.
		if(item instanceof LSTransaction && queue != null)
		{
			TransactionAddTask task = new TransactionAddTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	@Override
	public boolean modify(Object item, SQLiteQueue queue) {
		boolean success = false;
		if(item instanceof LSTransaction && queue != null)
		{
			TransactionModifyTask task = new TransactionModifyTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	@Override
	public boolean remove(Object item, SQLiteQueue queue) {
		boolean success = false;
		if(item instanceof LSTransaction && queue != null)
		{
			TransactionRemoveTask task = new TransactionRemoveTask(this, item);
			success = (Boolean)queue.execute(task).complete();
		}
		return success;
	}
	
	public Integer getMaxId(SQLiteQueue queue)
	{
		ArrayList items = new ArrayList();
		if (queue != null)
		{
			MaxIdQuery task = new MaxIdQuery(this);
			items.addAll((Collection)queue.execute(task).complete());
		}
		// No result, including the null-queue case, maps to 0.
		return items.size() > 0 ? (Integer)items.get(0) : Integer.valueOf(0);
	}
}
