/*
 * Gives access to the commonDBKeyValue table through sqlite4java jobs. Each public call builds a
 * job, runs it on the given SQLiteQueue and blocks on complete() for the result. A null queue is
 * never used: the calls return an empty list, null or false instead. readKeyValues turns statement
 * rows into LSCommonDBKeyValue objects, and isStockAlgEnabled reads one key as an on/off flag.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CommonDbKeyValueDao extends BaseDao {
	private static CommonDbKeyValueDao instance;

	// column name -> index, filled from the first row read
	private static HashMap columnIndexes = new HashMap();

	/**
	 * Appends one LSCommonDBKeyValue per row to the caller's list; id, dbkey and dbvalue are
	 * copied only when the column is non-null.
	 */
	static void readKeyValues(SQLiteStatement stmt, ArrayList list) throws SQLiteException {
		while (stmt.step()) {
			if (columnIndexes.size() == 0) {
				for (int index = 0; index < stmt.columnCount(); index++) {
					String curColumn = stmt.getColumnName(index);
					columnIndexes.put(curColumn.toLowerCase(), Integer.valueOf(index));
				}
			}

			LSCommonDBKeyValue keyValue = new LSCommonDBKeyValue();

			if (!stmt.columnNull(((Integer)columnIndexes.get("id")).intValue())) {
				keyValue.setID(stmt.columnInt(((Integer)columnIndexes.get("id")).intValue()));
			}
			if (!stmt.columnNull(((Integer)columnIndexes.get("dbkey")).intValue())) {
				keyValue.setDbKey(stmt.columnString(((Integer)columnIndexes.get("dbkey")).intValue()));
			}
			if (!stmt.columnNull(((Integer)columnIndexes.get("dbvalue")).intValue())) {
				keyValue.setDbValue(stmt.columnString(((Integer)columnIndexes.get("dbvalue")).intValue()));
			}

			list.add(keyValue);
		}
	}
	
	/**
	 * Creates the shared instance on its first call and returns that same instance afterwards.
	 */
	public static CommonDbKeyValueDao getInstance(){
		if (instance == null) {
			instance = new CommonDbKeyValueDao();
		}
		
		return instance;
	}

	public CommonDbKeyValueDao() {
		super();
		this.tableName = "commonDBKeyValue";
	}

	@Override
	public ArrayList query(SQLiteQueue session) {
		ArrayList results = new ArrayList();

		if (session != null) {
			ListAllQuery stockTypeListQuery = new ListAllQuery(this);

			ListAllQuery curOp = (ListAllQuery)session.execute(stockTypeListQuery);

			results.addAll((Collection)curOp.complete());
		}

		return results;
	}

	@Override
	public boolean add(Object obj, SQLiteQueue session) {
		boolean bResult = false;

		// The exact-class check turns away subclasses and other types, returning false without
		// queueing a job.
		if (LSCommonDBKeyValue.class.equals(obj.getClass()) && (session != null)) {
			CommonDbKeyValueAddOp addOp = new CommonDbKeyValueAddOp(this, obj);

			CommonDbKeyValueAddOp curOp = (CommonDbKeyValueAddOp)session.execute(addOp);

			bResult = ((Boolean)curOp.complete()).booleanValue();
		}

		return bResult;
	}

	public LSCommonDBKeyValue selectByKey(String key, SQLiteQueue session) {
		ArrayList results = new ArrayList();
		
		if (session != null) {
			GetByKeyQuery getOp = new GetByKeyQuery(this, key);

			GetByKeyQuery curOp = (GetByKeyQuery)session.execute(getOp);

			results.addAll((Collection)curOp.complete());
		}

		// Only the first matching row is returned; with no match, or a null session, the result is
		// null.
		return (results.size() > 0)?((LSCommonDBKeyValue) results.get(0)):null;
	}
	
	@Override
	public boolean modify(Object obj, SQLiteQueue session) {
		boolean bResult = false;

		if (LSCommonDBKeyValue.class.equals(obj.getClass()) && (session != null)) {
			CommonDbKeyValueModifyOp modifyOp = new CommonDbKeyValueModifyOp(this, obj);

			CommonDbKeyValueModifyOp curOp = (CommonDbKeyValueModifyOp)session.execute(modifyOp);

			bResult = ((Boolean)curOp.complete()).booleanValue();
		}

		return bResult;
	}

	private final String stockAlgKey = "stockAlgIndex";
	
	public LSCommonDBKeyValue getStockAlgIndex(SQLiteQueue session) {
		return this.selectByKey(stockAlgKey, session);
	}
	
	public boolean isStockAlgEnabled(SQLiteQueue session) {
		LSCommonDBKeyValue commonDBKeyValue = this.getStockAlgIndex(session);
		
		// Defaults to "0", so a missing row, a null value or an empty value all read as disabled.
		String stockAlgIndex = "0";
		
		if (commonDBKeyValue != null) {
			if (commonDBKeyValue.getDbValue() != null && commonDBKeyValue.getDbValue().length() > 0) {
				stockAlgIndex = commonDBKeyValue.getDbValue();
			}
		}

		// Only an exact "1" enables the flag: "1" gives true, while "01", " 1" and "2" give false.
		return (stockAlgIndex.compareTo("1") == 0);
	}
}
