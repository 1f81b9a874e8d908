/*
 * Runs the quantity record table's "Modify" statement for one record id through
 * BaseDao.executeBatch and returns its Boolean result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class ModifyQuantityRecordTask extends SQLiteJob {

	final StorageQuantityRecordDao owner;
	final int id;

	ModifyQuantityRecordTask(StorageQuantityRecordDao owner, int id) {
		super();
		this.owner = owner;
		this.id = id;
	}

	@Override
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(SQLiteConnection QM) throws SQLiteException {
		Boolean rs = true;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "Modify"));
		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		// The id is the only bind value. StorageQuantityRecordDao.modifyById has already refused
		// ids of 0 or below before creating this task.
		internalParams.add(id);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
