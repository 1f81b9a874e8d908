/*
 * Reports whether a storage id is in use, for StorageDao.isUsed. The table's "Used" statement runs
 * with the id bound twice, and any returned row means used. Binding or stepping errors also report
 * true, while an error in prepare propagates out of the job.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class IsStorageUsedTask extends SQLiteJob {

	final StorageDao owner;
	final int storageId;

	IsStorageUsedTask(StorageDao owner, int storageId) {
		super();
		this.owner = owner;
		this.storageId = storageId;
	}

	@Override
	protected Object job(SQLiteConnection QM) throws SQLiteException {
		return execute(QM);
	}

	protected Boolean execute(SQLiteConnection QM) throws SQLiteException {
		Boolean isUsed = false;

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(owner.tableName, "Used"));

		ArrayList params = new ArrayList();
		ArrayList internalParams = new ArrayList();
		// The same id fills placeholders 1 and 2, so the "Used" statement must have exactly two
		// placeholders that both expect the storage id.
		internalParams.add(storageId);
		internalParams.add(storageId);
		params.add(internalParams);

		for (int i = 0; i < sqls.size(); i++) {
			SQLiteStatement statement = QM
					.prepare((String) sqls.get(i));
			try {
				ArrayList ps = (ArrayList) params.get(i);
				if (ps.size() > 0) {
					for (int j = 0; j < ps.size(); j++) {
						Object param = ps.get(j);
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
				// Only the first step is taken; one row is enough to mark the storage as used.
				if (statement.step()) {
					isUsed = true;
				}
			} catch (Exception e) {
				// A failure reports the storage as used, so it is never treated as free after a
				// failed check.
				return true;
			} finally {
				statement.dispose();
			}
		}

		return isUsed;
	}
}
