package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;

import java.util.ArrayList;

class GetQuantityRecordListTask extends o {

	final StorageQuantityRecordDao owner;
	final Integer objType;
	final Integer objId;

	GetQuantityRecordListTask(StorageQuantityRecordDao owner, Integer objType,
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

	protected ArrayList execute(g QM) throws SQLiteException {
		ArrayList entityList = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.sqlLookup.getSql(owner.tableName, "GetList"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		internalParams.add(objType);
		internalParams.add(objId);
		params.add(internalParams);

		for (int i = 0; i < sqls.size(); i++) {
			w statement = QM
					.b((String) sqls.get(i));
			try {
				ArrayList ps = (ArrayList) params.get(i);
				if (ps.size() > 0) {
					for (int j = 0; j < ps.size(); j++) {
						Object param = ps.get(j);
						if (param.getClass().equals(Integer.class)) {
							statement.a(j + 1, (Integer) param);
						} else if (param.getClass().equals(Long.class)) {
							statement.a(j + 1, (Long) param);
						} else if (param.getClass().equals(Double.class)) {
							statement.a(j + 1, (Double) param);
						} else if (param.getClass().equals(String.class)) {
							statement.a(j + 1, (String) param);
						}
					}
				}
				StorageQuantityRecordDao.readRecords(statement, entityList);
			} catch (Exception e) {
				entityList.clear();
				break;
			} finally {
				statement.b();
			}
		}

		return entityList;
	}
}
