/*
 * Data access for the mtStorage table. Each public operation wraps its work in a task, hands it to
 * the given SQLiteQueue and blocks on complete() for the result. readStorages turns result rows
 * into LSStorage beans for the read tasks. With a null queue no task runs: writes and checks
 * return false, query returns an empty list and findById returns null.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class StorageDao extends BaseDao {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static StorageDao instance = null;
	/**
	 * Maps lowercased column names to column positions. It is static and filled once, on the first
	 * row ever read, then reused by every later call, so all storage queries must return these
	 * columns at the same positions.
	 */
	private static HashMap columnIndex = new HashMap();

	static void readStorages(SQLiteStatement statement, ArrayList storages)
			throws SQLiteException {
		// Rows are appended to the caller's list rather than replacing its contents.
		while (statement.step()) {
			// 第一次执行时先记录下列名和列号的映射关系
			if (columnIndex.size() == 0) {
				for (int i = 0; i < statement.columnCount(); i++) {
					String columnName = statement.getColumnName(i);
					// Lowercasing lets a column named "IsDefault" in the SQL be found under
					// "isdefault".
					columnIndex.put(columnName.toLowerCase(), i);
				}
			}

			LSStorage storage = new LSStorage();
			// Each field is copied only when its column is non-null, so a NULL leaves that bean
			// field unset.
			if (!statement.columnNull((Integer) columnIndex.get("id")))
				storage.setID(statement.columnInt((Integer) columnIndex.get("id")));
			if (!statement.columnNull((Integer) columnIndex.get("name")))
				storage.setName(statement.columnString((Integer) columnIndex.get("name")));
			if (!statement.columnNull((Integer) columnIndex.get("memo")))
				storage.setMemo(statement.columnString((Integer) columnIndex.get("memo")));
			if (!statement.columnNull((Integer) columnIndex.get("isdefault")))
				storage.setIsDefault(statement.columnInt((Integer) columnIndex
						.get("isdefault")) == 1 ? true : false);
			storages.add(storage);
		}
	}

	public StorageDao() {
		super();
		// tableName is inherited from BaseDao and selects which SQL strings the tasks look up.
		tableName = "mtStorage";
	}

	public static StorageDao getInstance() {
		if (instance == null) {
			instance = new StorageDao();
		}
		return instance;
	}

	public LSStorage findById(int id, SQLiteQueue QM) {
		ArrayList storages = new ArrayList();
		if (QM != null) {
			GetStorageByKeyTask task = new GetStorageByKeyTask(this, id);
			storages.addAll((Collection) QM.execute(task).complete());
		}
		// Only the first matching row is returned, and null is returned for no rows, a failed read
		// or a null queue.
		return storages.size() > 0 ? (LSStorage) storages.get(0) : null;
	}

	@Override
	public ArrayList query(SQLiteQueue QM) {
		ArrayList storages = new ArrayList();
		if (QM != null) {
			GetStorageListTask task = new GetStorageListTask(this);
			storages.addAll((Collection) QM.execute(task).complete());
		}
		return storages;
	}

	@Override
	public boolean add(Object object, SQLiteQueue QM) {
		// Comparing exact classes also rejects subclasses of LSStorage, which makes the method
		// return false.
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			AddStorageTask task = new AddStorageTask(this, object);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	public boolean isUsed(int storageId, SQLiteQueue QM) {
		if (QM != null) {
			IsStorageUsedTask task = new IsStorageUsedTask(this, storageId);
			// complete() waits for the queue to run the job. The task reports true both for a row
			// found and for a failed check.
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	@Override
	public boolean modify(Object object, SQLiteQueue QM) {
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			ModifyStorageTask task = new ModifyStorageTask(this, object);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	public boolean updateDefaultBit(int storageId, SQLiteQueue QM) {
		if (QM != null) {
			UpdateStorageDefaultTask task = new UpdateStorageDefaultTask(
					this, storageId);
			// The storage id is the only input; the change itself is defined by the
			// "UpdateDefaultBit" SQL.
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}

	@Override
	public boolean remove(Object object, SQLiteQueue QM) {
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			RemoveStorageTask task = new RemoveStorageTask(this, object);
			return (Boolean) QM.execute(task).complete();
		}

		return false;
	}
}
