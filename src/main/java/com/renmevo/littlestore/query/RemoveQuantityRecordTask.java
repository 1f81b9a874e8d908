/*
 * Deletes quantity records by object type and object id with the table's "Remove" statement and
 * returns the Boolean result of BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class RemoveQuantityRecordTask extends SQLiteJob {

	final StorageQuantityRecordDao owner;
	final Integer objType;
	final Integer objId;

	RemoveQuantityRecordTask(StorageQuantityRecordDao owner, Integer objType,
			Integer objId) {
		super();
		this.owner = owner;
		this.objType = objType;
		this.objId = objId;
	}

	@Override
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(SQLiteConnection QM) throws SQLiteException {
		Boolean rs = true;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "Remove"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		// Type binds placeholder 1 and id binds placeholder 2.
		// StorageQuantityRecordDao.removeByKey has already refused ids of 0 or below.
		internalParams.add(objType);
		internalParams.add(objId);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
