/*
 * Runs the storage table's "UpdateDefaultBit" statement with the storage id as its only parameter,
 * for StorageDao.updateDefaultBit, and returns the Boolean result of BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class UpdateStorageDefaultTask extends SQLiteJob {

	final StorageDao owner;
	final int storageId;

	UpdateStorageDefaultTask(StorageDao owner, int storageId) {
		super();
		this.owner = owner;
		this.storageId = storageId;
	}

	@Override
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(SQLiteConnection QM) throws SQLiteException {
		Boolean rs = true;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "UpdateDefaultBit"));
		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		// The id is boxed to an Integer and fills the statement's single placeholder.
		internalParams.add(storageId);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
