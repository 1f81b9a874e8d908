/*
 * Lists assets/batch pairs by running the table's "GetListOfAB" SQL without parameters and making
 * one LSFixedTrans per row. Only the assets and batch ids are set on each object. Rows keep the
 * order the query returns, and duplicates are not merged, unlike the map used for the "DivideList"
 * rows. Any failure clears the list, so the caller gets either every row or none.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.HashMap;

class ListTransQuery extends SQLiteJob {
    ListTransQuery(final FixedTransManager dao) {
		super();
		this.dao = dao;
	}

	final FixedTransManager dao;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.listTrans(db);
	}

    protected ArrayList listTrans(final SQLiteConnection db) throws SQLiteException {
		final ArrayList objs = new ArrayList();
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(this.dao.tableName, "GetListOfAB");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// The parameter list is empty, so the bind loop is skipped for this statement.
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
				final HashMap cols2 = new HashMap();
				while (statement.step()) {
					// Column indexes are gathered once from the first row under lower-cased names.
					// A missing "assetsid" or "batchid" column throws on unboxing and empties the
					// result.
					if (cols2.size() == 0) {
						for (int k = 0; k < statement.columnCount(); ++k) {
							cols2.put(statement.getColumnName(k).toLowerCase(), k);
						}
					}
					final LSFixedTrans lst = new LSFixedTrans();
					do {
						// A NULL id is skipped, leaving that field as the new object has it.
						if (!statement.columnNull(((Integer) cols2.get("assetsid")))) {
							lst.setAssetsID(statement
									.columnInt((Integer) cols2.get("assetsid")));
						}
						if (!statement.columnNull(((Integer) cols2.get("batchid")))) {
							lst.setBatchID(statement
									.columnInt((Integer) cols2.get("batchid")));
						}
					} while (false);
					// Added even when both ids were NULL.
					objs.add(lst);
				}
			} catch (Exception e) {
				// Drops rows read before the failure.
				objs.clear();
				break;
			} finally {
				statement.dispose();
			}
		}
		return objs;
	}
}
