package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.t;
import com.almworks.sqlite4java.w;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class StorageQuantityRecordDao extends BaseDao {
	private static StorageQuantityRecordDao instance = null;
	private static HashMap columnIndex = new HashMap();

	static void readRecords(w statement, ArrayList records)
			throws SQLiteException {
		while (statement.c()) {
			// 第一次执行时先记录下列名和列号的映射关系
			if (columnIndex.size() == 0) {
				for (int i = 0; i < statement.f(); i++) {
					String columnName = statement.g(i);
					columnIndex.put(columnName.toLowerCase(), i);
				}
			}

			LSStorageQuantityRecord entity = new LSStorageQuantityRecord();
			if (!statement.f((Integer) columnIndex.get("id")))
				entity.setLID(statement.e((Integer) columnIndex.get("id")));
			if (!statement.f((Integer) columnIndex.get("objtype")))
				entity.setObjType(statement.c((Integer) columnIndex.get("objtype")));
			if (!statement.f((Integer) columnIndex.get("objid")))
				entity.setObjID(statement.c((Integer) columnIndex.get("objid")));
			if (!statement.f((Integer) columnIndex.get("goodsid")))
				entity.setGoodsID(statement.c((Integer) columnIndex.get("goodsid")));
			if (!statement.f((Integer) columnIndex.get("storageid")))
				entity.setStorageID(statement.c((Integer) columnIndex.get("storageid")));
			if (!statement.f((Integer) columnIndex.get("quantity")))
				entity.setQuantity(statement.d((Integer) columnIndex.get("quantity")));
			records.add(entity);
		}
	}

	public StorageQuantityRecordDao() {
		super();
		tableName = "mtStorageQuantityRecord";
	}

	public static StorageQuantityRecordDao getInstance() {
		if (instance == null) {
			instance = new StorageQuantityRecordDao();
		}
		return instance;
	}

	public boolean modifyById(int id, t QM) {
		if (id <= 0) {
			return false;
		}

		if (QM != null) {
			ModifyQuantityRecordTask task = new ModifyQuantityRecordTask(this, id);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	public boolean removeByKey(Integer objType, Integer objId, t QM) {
		if (objId <= 0) {
			return false;
		}

		if (QM != null) {
			RemoveQuantityRecordTask task = new RemoveQuantityRecordTask(this,
					objType, objId);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	@Override
	public boolean add(Object object, t QM) {
		if (!LSStorageQuantityRecord.class.equals(object.getClass())) {
			return false;
		}

		if (QM != null) {
			AddQuantityRecordTask task = new AddQuantityRecordTask(this,
					object);
			return (Boolean) QM.a(task).b();
		}

		return false;
	}

	public ArrayList listByKey(Integer objType, Integer objId, t QM) {
		ArrayList list = new ArrayList();
		if (QM != null) {
			GetQuantityRecordListTask task = new GetQuantityRecordListTask(
					this, objType, objId);
			list.addAll((Collection) QM.a(task).b());
		}

		return list;
	}
}
