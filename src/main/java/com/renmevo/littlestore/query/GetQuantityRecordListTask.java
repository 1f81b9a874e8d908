/*
 * Loads the quantity records that match an object type and object id. execute prepares the
 * "GetList" statement, binds both keys and lets StorageQuantityRecordDao.readRecords append one
 * bean per row. Any exception while binding or reading empties the list, so callers get every row
 * or none, and the statement is disposed either way.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GetQuantityRecordListTask extends SQLiteJob {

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
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected ArrayList execute(SQLiteConnection QM) throws SQLiteException {
		ArrayList entityList = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "GetList"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		internalParams.add(objType);
		internalParams.add(objId);
		params.add(internalParams);

		// sqls and params are parallel: params entry i holds the bind values for statement i,
		// bound to placeholders 1, 2, … in list order.
		for (int i = 0; i < sqls.size(); i++) {
			SQLiteStatement statement = QM
					.prepare((String) sqls.get(i));
			try {
				ArrayList ps = (ArrayList) params.get(i);
				if (ps.size() > 0) {
					for (int j = 0; j < ps.size(); j++) {
						Object param = ps.get(j);
						// Only Integer, Long, Double and String values are bound, and any other
						// type is skipped, leaving that placeholder unbound. A null value throws
						// at getClass and ends in the catch below.
						if (param.getClass().equals(Integer.class)) {
							statement.bind(j + 1, (Integer) param);
						} else if (param.getClass().equals(Long.class)) {
							statement.bind(j + 1, (Long) param);
						} else if (param.getClass().equals(Double.class)) {
							statement.bind(j + 1, (Double) param);
						} else if (param.getClass().equals(String.class)) {
							statement.bind(j + 1, (String) param);
						}
					}
				}
				StorageQuantityRecordDao.readRecords(statement, entityList);
			} catch (Exception e) {
				// Rows read before the failure are dropped, and the loop stops at the first
				// failing statement, so the result is an empty list.
				entityList.clear();
				break;
			} finally {
				statement.dispose();
			}
		}

		return entityList;
	}
}
