/*
 * Fetches transaction rows for one key by binding it to the table's "GetByKey" SQL. The stepping
 * of rows is handed to FixedTransManager.readTransRows, with objs as the target list. The result
 * is all or nothing, because any exception clears the list before returning.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class FixedTransByKeyQuery extends SQLiteJob {
    FixedTransByKeyQuery(final FixedTransManager dao,
			final int key) {
		super();
		this.dao = dao;
		this.key = key;
	}

	final int key;
	final FixedTransManager dao;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.getByKey(db);
	}

    protected ArrayList getByKey(final SQLiteConnection db) throws SQLiteException {
		final ArrayList objs = new ArrayList();
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(this.dao.tableName, "GetByKey");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// The int key is boxed to Integer, so the bind loop takes the Integer branch as
		// placeholder 1.
		col1.add(key);
		cols.add(col1);
		for (int i = 0; i < SQLS.size(); i++) {
			SQLiteStatement statement = db.prepare((String) SQLS.get(i));
			try {
				final ArrayList<Object> parameters = (ArrayList<Object>) cols
						.get(i);
				if (parameters.size() > 0) {
					for (int j = 0; j < parameters.size(); j++) {
						final Object obj = parameters.get(j);
						if (obj.getClass().equals(Integer.class)) {
							statement.bind(j + 1, (Integer) obj);
						} else if (obj.getClass().equals(Long.class)) {
							statement.bind(j + 1, (Long) obj);
						} else if (obj.getClass().equals(Double.class)) {
							statement.bind(j + 1, (Double) obj);
						} else if (obj.getClass().equals(String.class)) {
							statement.bind(j + 1, (String) obj);
						}
					}
				}
				FixedTransManager.readTransRows(statement, objs);
			} catch (Exception e) {
				// Clearing drops rows already read, so a failure looks the same to the caller as
				// no match.
				objs.clear();
				break;
			} finally {
				// Released whether reading succeeded or not.
				statement.dispose();
			}
		}
		return objs;
	}
}
