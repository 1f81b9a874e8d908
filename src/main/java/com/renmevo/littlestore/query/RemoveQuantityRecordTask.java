package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;

import java.util.ArrayList;

class RemoveQuantityRecordTask extends o {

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
	protected Object a(g QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(g QM) throws SQLiteException {
		Boolean rs = true;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.sqlLookup.getSql(owner.tableName, "Remove"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		internalParams.add(objType);
		internalParams.add(objId);
		params.add(internalParams);

		rs = BaseDao.executeBatch(QM, sqls, params);

		return rs;
	}
}
