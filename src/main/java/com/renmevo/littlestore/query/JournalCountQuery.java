/*
 * Answers whether an assets/batch pair has journal entries by running the table's "CanEditable"
 * SQL with both ids bound and checking its "cc" column. The answer is always a one-element list
 * holding a Boolean. It is false unless the last row with a non-null "cc" reports a count above
 * zero.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

class JournalCountQuery extends SQLiteJob {
    JournalCountQuery(final FixedTransManager dao,
			final Integer assetsId, final Integer batchId) {
		super();
		this.dao = dao;
		this.assetsId = assetsId;
		this.batchId = batchId;
	}

	final FixedTransManager dao;
	final Integer assetsId;
	final Integer batchId;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.hasJournalEntries(db);
	}

    protected ArrayList hasJournalEntries(final SQLiteConnection db) throws SQLiteException {
		// Starting value for the answer. It is copied into result2, which the row loop updates.
		final Boolean result = false;
		final ArrayList objs = new ArrayList();
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(this.dao.tableName, "CanEditable");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// Placeholder 1 is the assets id and placeholder 2 the batch id.
		col1.add(this.assetsId);
		col1.add(batchId);
		cols.add(col1);
		Boolean result2 = result;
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
				final HashMap cols2 = new HashMap();
				while (statement.step()) {
					if (cols2.size() == 0) {
						for (int k = 0; k < statement.columnCount(); ++k) {
							cols2.put(statement.getColumnName(k).toLowerCase(), k);
						}
					}
					do {
						// A NULL "cc" leaves the previous answer in place. Each non-null row
						// replaces it, so with several rows the last wins: cc 2 gives true and cc
						// 0 gives false.
						if (!statement.columnNull(((Integer) cols2.get("cc")))) {
							result2 = (statement
									.columnInt((Integer) cols2.get("cc")) > 0);
						}
					} while (false);
				}
			} catch (Exception e) {
				// On failure the answer keeps its last value, false if no row was read, and is
				// still returned as a normal result.
				break;
			} finally {
				statement.dispose();
			}
		}
		// Added even when no row came back, so callers can always read element 0.
		objs.add(result2);
		return (ArrayList) objs;
	}
}
