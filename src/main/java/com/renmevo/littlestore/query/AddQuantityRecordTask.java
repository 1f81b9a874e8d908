/*
 * Inserts one storage quantity record as a queued SQLite job. job delegates to execute on the
 * queue's connection, which reads the bean's five fields into a single parameter row for the
 * table's "Add" statement. It returns the Boolean from BaseDao.executeBatch as the job result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;

import java.util.ArrayList;

class AddQuantityRecordTask extends SQLiteJob {

	final StorageQuantityRecordDao owner;
	final Object entity;

	AddQuantityRecordTask(StorageQuantityRecordDao owner, Object entity) {
		super();
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(SQLiteConnection QM) throws SQLiteException {
		Boolean rs = true;

		// The cast is not checked here; StorageQuantityRecordDao.add creates this task only after
		// matching the exact class.
		LSStorageQuantityRecord entity = (LSStorageQuantityRecord) this.entity;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "Add"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		// The order must match the placeholders of the "Add" statement: object type, object id,
		// goods id, storage id, quantity.
		internalParams.add(entity.getObjType());
		internalParams.add(entity.getObjID());
		internalParams.add(entity.getGoodsID());
		internalParams.add(entity.getStorageID());
		internalParams.add(entity.getQuantity());
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
