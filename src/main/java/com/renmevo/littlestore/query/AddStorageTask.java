/*
 * Inserts one storage row as a queued job. execute fills a single parameter row from the bean's
 * name, memo and default flag for the table's "Add" statement, then returns BaseDao.executeBatch's
 * Boolean result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSStorage;

import java.util.ArrayList;

class AddStorageTask extends SQLiteJob {

	final StorageDao owner;
	final Object entity;

	AddStorageTask(StorageDao owner, Object entity) {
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

		LSStorage storage = (LSStorage) entity;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "Add"));
		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		internalParams.add(storage.getName());
		internalParams.add(storage.getMemo());
		// The flag is stored as 1 for true and 0 for false, which matches StorageDao.readStorages,
		// where only 1 reads back as true.
		internalParams.add(storage.getIsDefault() ? 1 : 0);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
