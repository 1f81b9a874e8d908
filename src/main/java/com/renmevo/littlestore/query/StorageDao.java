package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.t;
import com.almworks.sqlite4java.w;
import com.renmevo.littlestore.bean.LSStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class StorageDao extends BaseDao {

	private static StorageDao instance = null;
	private static HashMap columnIndex = new HashMap();

	static void readStorages(w statement, ArrayList storages)
			throws SQLiteException {
		while (statement.c()) {
			// 第一次执行时先记录下列名和列号的映射关系
			if (columnIndex.size() == 0) {
				for (int i = 0; i < statement.f(); i++) {
					String columnName = statement.g(i);
					columnIndex.put(columnName.toLowerCase(), i);
				}
			}

			LSStorage storage = new LSStorage();
			if (!statement.f((Integer) columnIndex.get("id")))
				storage.setID(statement.c((Integer) columnIndex.get("id")));
			if (!statement.f((Integer) columnIndex.get("name")))
				storage.setName(statement.b((Integer) columnIndex.get("name")));
			if (!statement.f((Integer) columnIndex.get("memo")))
				storage.setMemo(statement.b((Integer) columnIndex.get("memo")));
			if (!statement.f((Integer) columnIndex.get("isdefault")))
				storage.setIsDefault(statement.c((Integer) columnIndex
						.get("isdefault")) == 1 ? true : false);
			storages.add(storage);
		}
	}

	public StorageDao() {
		super();
		tableName = "mtStorage";
	}

	public static StorageDao getInstance() {
		if (instance == null) {
			instance = new StorageDao();
		}
		return instance;
	}

	public LSStorage findById(int id, t QM) {
		ArrayList storages = new ArrayList();
		if (QM != null) {
			GetStorageByKeyTask task = new GetStorageByKeyTask(this, id);
			storages.addAll((Collection) QM.a(task).b());
		}
		return storages.size() > 0 ? (LSStorage) storages.get(0) : null;
	}

	@Override
	public ArrayList query(t QM) {
		ArrayList storages = new ArrayList();
		if (QM != null) {
			GetStorageListTask task = new GetStorageListTask(this);
			storages.addAll((Collection) QM.a(task).b());
		}
		return storages;
	}

	@Override
	public boolean add(Object object, t QM) {
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			AddStorageTask task = new AddStorageTask(this, object);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	public boolean isUsed(int storageId, t QM) {
		if (QM != null) {
			IsStorageUsedTask task = new IsStorageUsedTask(this, storageId);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	@Override
	public boolean modify(Object object, t QM) {
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			ModifyStorageTask task = new ModifyStorageTask(this, object);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	public boolean updateDefaultBit(int storageId, t QM) {
		if (QM != null) {
			UpdateStorageDefaultTask task = new UpdateStorageDefaultTask(
					this, storageId);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	@Override
	public boolean remove(Object object, t QM) {
		if (!LSStorage.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			RemoveStorageTask task = new RemoveStorageTask(this, object);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}
}
