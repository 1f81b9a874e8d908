/*
 * Data access for mtStorageQuantityRecord, whose rows tie an object type and id to a goods id,
 * storage id and quantity. Each public method checks its input, wraps the work in a task, runs it
 * on the given SQLiteQueue and waits on complete(). readRecords converts rows for
 * GetQuantityRecordListTask. A null queue makes writes return false and listByKey return an empty
 * list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class StorageQuantityRecordDao extends BaseDao {
	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static StorageQuantityRecordDao instance = null;
	/**
	 * Lowercased column name to position map, filled on the first row ever read and reused by
	 * every later call. All record queries must therefore return these columns at the same
	 * positions.
	 */
	private static HashMap columnIndex = new HashMap();

	static void readRecords(SQLiteStatement statement, ArrayList records)
			throws SQLiteException {
		while (statement.step()) {
			// 第一次执行时先记录下列名和列号的映射关系
			if (columnIndex.size() == 0) {
				for (int i = 0; i < statement.columnCount(); i++) {
					String columnName = statement.getColumnName(i);
					columnIndex.put(columnName.toLowerCase(), i);
				}
			}

			LSStorageQuantityRecord entity = new LSStorageQuantityRecord();
			// The id is read as a long into setLID, the key columns are read as ints and quantity
			// as a double. Each field is set only when its column is non-null.
			if (!statement.columnNull((Integer) columnIndex.get("id")))
				entity.setLID(statement.columnLong((Integer) columnIndex.get("id")));
			if (!statement.columnNull((Integer) columnIndex.get("objtype")))
				entity.setObjType(statement.columnInt((Integer) columnIndex.get("objtype")));
			if (!statement.columnNull((Integer) columnIndex.get("objid")))
				entity.setObjID(statement.columnInt((Integer) columnIndex.get("objid")));
			if (!statement.columnNull((Integer) columnIndex.get("goodsid")))
				entity.setGoodsID(statement.columnInt((Integer) columnIndex.get("goodsid")));
			if (!statement.columnNull((Integer) columnIndex.get("storageid")))
				entity.setStorageID(statement.columnInt((Integer) columnIndex.get("storageid")));
			if (!statement.columnNull((Integer) columnIndex.get("quantity")))
				entity.setQuantity(statement.columnDouble((Integer) columnIndex.get("quantity")));
			records.add(entity);
		}
	}

	public StorageQuantityRecordDao() {
		super();
		// Selects this table's SQL strings for every task created here.
		tableName = "mtStorageQuantityRecord";
	}

	public static StorageQuantityRecordDao getInstance() {
		if (instance == null) {
			instance = new StorageQuantityRecordDao();
		}
		return instance;
	}

	public boolean modifyById(int id, SQLiteQueue QM) {
		// Ids of 0 or below are refused without touching the database; for example, modifyById(0,
		// q) returns false.
		if (id <= 0) {
			return false;
		}

		if (QM != null) {
			ModifyQuantityRecordTask task = new ModifyQuantityRecordTask(this, id);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	public boolean removeByKey(Integer objType, Integer objId, SQLiteQueue QM) {
		// Only objId is range-checked, and objType is passed on as given.
		if (objId <= 0) {
			return false;
		}

		if (QM != null) {
			RemoveQuantityRecordTask task = new RemoveQuantityRecordTask(this,
					objType, objId);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	@Override
	public boolean add(Object object, SQLiteQueue QM) {
		// The exact class must match, so subclasses are rejected.
		if (!LSStorageQuantityRecord.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			AddQuantityRecordTask task = new AddQuantityRecordTask(this,
					object);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	public ArrayList listByKey(Integer objType, Integer objId, SQLiteQueue QM) {
		ArrayList list = new ArrayList();
		if (QM != null) {
			GetQuantityRecordListTask task = new GetQuantityRecordListTask(
					this, objType, objId);
			// The task's list is copied into a fresh list. A read failure yields an empty list,
			// not an exception.
			list.addAll((Collection) QM.execute(task).complete());
		}

		return list;
	}
}
