package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;

import java.util.ArrayList;

class UpdateStorageDefaultTask extends o {

	final StorageDao owner;
	final int storageId;

	UpdateStorageDefaultTask(StorageDao owner, int storageId) {
		super();
		this.owner = owner;
		this.storageId = storageId;
	}

	@Override
	protected Object a(g QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(g QM) throws SQLiteException {
		Boolean rs = true;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.sqlLookup.getSql(owner.tableName, "UpdateDefaultBit"));
		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		internalParams.add(storageId);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
