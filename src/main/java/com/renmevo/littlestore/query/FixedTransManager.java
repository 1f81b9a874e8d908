/*
 * Data access for fixed-asset stock transactions in the mtAssetsStock table. Each query method
 * wraps a job object, submits it with SQLiteQueue.execute, then blocks on complete() for its
 * result. A null queue skips the database and returns the method's default: null, false, an empty
 * list or a new LSFixedAssets. readTransRows is a shared row mapper that fills LSFixedTrans beans
 * using a column-position map cached in static state, and getInstance gives a lazily created
 * shared manager.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class FixedTransManager extends BaseDao
{
	/**
	 * Holds the shared manager, created on the first getInstance call.
	 */
	private static FixedTransManager instance;
	// column positions, filled once from the first result read
	private static HashMap columnIndexes = new HashMap();

	public FixedTransManager() {
		// tableName is the key BaseDao.database uses to look up the named SQL strings for every
		// job this manager creates.
		tableName = "mtAssetsStock";
	}
	/**
	 * Steps through every row and copies each non-null column into a new LSFixedTrans; a NULL
	 * column leaves the bean's own default. The position map is static and filled only while
	 * empty, so it comes from the first result set ever read and is reused for every later
	 * statement, which must return the same columns in the same positions. A column missing from
	 * the map makes get return null, and the unboxing throws NullPointerException.
	 */
	static void readTransRows(SQLiteStatement st, ArrayList rlist) throws SQLiteException {
		while (st.step()) {
			if (columnIndexes.size() == 0)
			{
				for(int i=0; i<st.columnCount(); i++) {
					// Lower-casing lets the lookups below use fixed lower-case keys whatever case
					// the SQL gives the column names.
					String name = st.getColumnName(i).toLowerCase();
					columnIndexes.put(name, i);
				}
			}

			LSFixedTrans trans = new LSFixedTrans();
			if (!st.columnNull(((Integer)columnIndexes.get("assetsid")).intValue()))
			{
				trans.setAssetsID(st.columnInt(((Integer)columnIndexes.get("assetsid")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("batchid")).intValue()))
			{
				trans.setBatchID(st.columnInt(((Integer)columnIndexes.get("batchid")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("stockdate")).intValue()))
			{
				// Stock dates are stored as text and parsed back by DateFormatter; a null parse
				// result leaves the bean's date unset.
				Date dateValue = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer)columnIndexes.get("stockdate")).intValue()));
				if (dateValue != null)
					trans.setStockDate(dateValue);
			}
			if (!st.columnNull(((Integer)columnIndexes.get("transid")).intValue()))
			{
				// The transid column fills the bean's ID.
				trans.setID(st.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("months")).intValue()))
			{
				trans.setMonths(st.columnInt(((Integer)columnIndexes.get("months")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("quantity")).intValue()))
			{
				trans.setQuantity(st.columnDouble(((Integer)columnIndexes.get("quantity")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("price")).intValue()))
			{
				trans.setPrice(st.columnDouble(((Integer)columnIndexes.get("price")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("stockcount")).intValue()))
			{
				trans.setStockCount(st.columnDouble(((Integer)columnIndexes.get("stockcount")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("batchmonths")).intValue()))
			{
				trans.setBatchMonths(st.columnInt(((Integer)columnIndexes.get("batchmonths")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("batchamount")).intValue()))
			{
				trans.setBatchAmount(st.columnDouble(((Integer)columnIndexes.get("batchamount")).intValue()));
			}
			if (!st.columnNull(((Integer)columnIndexes.get("structureid")).intValue()))
			{
				trans.setStructureID(st.columnInt(((Integer)columnIndexes.get("structureid")).intValue()));
			}

			rlist.add(trans);
		}
	}

	public static FixedTransManager getInstance()
	{
		if (instance == null)
			instance = new FixedTransManager();

		return instance;
	}

	//find an transaction with id
	public LSFixedTrans findTrans(int id, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			// execute returns the submitted job, and complete() waits for it and returns its list;
			// the first element, if any, is the result.
			Object obj = messageQueue.execute((SQLiteJob)new FixedTransByKeyQuery(this, id));
			ret.addAll((Collection)((FixedTransByKeyQuery)obj).complete());
		}

		if (ret.size() > 0)
			return(LSFixedTrans)ret.get(0);
		else
			return null;
	}

	/**
	 * The answer is the first element of SellCountZeroQuery's list cast to Boolean, or false when
	 * that list is empty or no queue is given.
	 */
	public Boolean existsTrans(Integer assetsid, Integer batchid, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new SellCountZeroQuery(this, assetsid, batchid));
			ret.addAll((Collection)((SellCountZeroQuery)obj).complete());
		}

		if (ret.size() > 0)
			return(Boolean)ret.get(0);
		else
			return Boolean.valueOf(false);
	}

	public boolean hasTransactions(Integer batchid, SQLiteQueue messageQueue)
	{
		boolean ret = false;
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new RemoveByBatchStatement(this, batchid));
			// The result of complete() is unboxed directly, so RemoveByBatchStatement must yield a
			// non-null Boolean.
			ret = ((Boolean)((RemoveByBatchStatement)obj).complete()).booleanValue();
		}

		return ret;		
	}

	//add an transaction to storage
	@Override
	public boolean add(Object transaction, SQLiteQueue messageQueue)
	{
		boolean ret = false;
		// The exact class comparison rejects subclasses of LSFixedTrans, which return false, and a
		// null transaction throws at getClass.
		if (LSFixedTrans.class.equals(transaction.getClass()) && (messageQueue != null))
		{
			Object obj = messageQueue.execute((SQLiteJob)new AddTransQuery(this, transaction));
			ret = ((Boolean)((AddTransQuery)obj).complete()).booleanValue();
		}

		return ret;
	}

	//find an assets by transid
	public LSFixedAssets findAssets(int transid, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new RegRecordQuery(this, transid));
			ret.addAll((Collection)((RegRecordQuery)obj).complete());
		}

		// With no matching row, a new empty LSFixedAssets is returned instead of null.
		if (ret.size() > 0)
			return(LSFixedAssets)ret.get(0);
		else
			return new LSFixedAssets();
	}

	public Boolean existsAssetTrans(Integer assetsid, Integer batchid, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			// As in existsTrans, only the first element of JournalCountQuery's list counts, and
			// the default is false.
			Object obj = messageQueue.execute((SQLiteJob)new JournalCountQuery(this, assetsid, batchid));
			ret.addAll((Collection)((JournalCountQuery)obj).complete());
		}

		if (ret.size() > 0)
			return(Boolean)ret.get(0);
		else
			return Boolean.valueOf(false);
	}

	//adjust an transaction in storage
	@Override
	public boolean modify(Object transaction, SQLiteQueue messageQueue)
	{
		boolean ret = false;
		// Same gate as add: only an exact LSFixedTrans with a queue reaches the database.
		if (LSFixedTrans.class.equals(transaction.getClass()) && (messageQueue != null))
		{
			Object obj = messageQueue.execute((SQLiteJob)new ModifyTransStatement(this, transaction));
			ret = ((Boolean)((ModifyTransStatement)obj).complete()).booleanValue();
		}

		return ret;
	}

	//list transactions by asset and batch
	public ArrayList listByAssetBatch(Integer assetsid, Integer batchid, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new TransListByAssetBatchQuery(this, assetsid, batchid));
			ret.addAll((Collection)((TransListByAssetBatchQuery)obj).complete());
		}

		return ret;
	}

	//remove an transaction from storage
	@Override
	public boolean remove(Object transaction, SQLiteQueue messageQueue)
	{
		boolean ret = false;
		if (LSFixedTrans.class.equals(transaction.getClass()) && (messageQueue != null))
		{
			Object obj = messageQueue.execute((SQLiteJob)new RemoveTransStatement(this, transaction));
			ret = ((Boolean)((RemoveTransStatement)obj).complete()).booleanValue();
		}

		return ret;
	}

	public Date maxTransDate(Integer assetsid, Integer batchid, SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			// The date comes from FirstTransDateQuery's first list element; null means no rows or
			// no queue.
			Object obj = messageQueue.execute((SQLiteJob)new FirstTransDateQuery(this, assetsid, batchid));
			ret.addAll((Collection)((FirstTransDateQuery)obj).complete());
		}

		if (ret.size() > 0)
			return(Date)ret.get(0);
		else
			return null;
	}

	public ArrayList listAll(SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new ListTransQuery(this));
			ret.addAll((Collection)((ListTransQuery)obj).complete());
		}

		return ret;
	}

	public ArrayList listSortedByDate(SQLiteQueue messageQueue)
	{
		ArrayList ret = new ArrayList();
		if (messageQueue != null)
		{
			Object obj = messageQueue.execute((SQLiteJob)new DivideListQuery(this));
			ret.addAll((Collection)((DivideListQuery)obj).complete());
		}

		// Sorting uses TransDateComparator: ascending by max transaction date, with null dates
		// first. Lists of zero or one element are already in order.
		if (ret != null && ret.size() > 1)
		{
			Collections.sort(ret, new TransDateComparator(this));
		}

		return ret;
	}

}
