/*
 * Reads the records tied to one transaction id through the table's "GetRegRecord" SQL and maps
 * each row to an LSFixedAssets. Each row becomes its own object in query order. A NULL column
 * leaves that property unset. Any failure, including a missing column name, clears the list, so
 * the caller gets all rows or none.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedAssets;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class RegRecordQuery extends SQLiteJob {
    RegRecordQuery(final FixedTransManager dao,
			final int transId) {
		super();
		this.dao = dao;
		this.transId = transId;
	}

	final FixedTransManager dao;
	final int transId;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.getRegRecords(db);
	}

    protected ArrayList getRegRecords(final SQLiteConnection db) throws SQLiteException {
		final ArrayList objs = new ArrayList();
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(this.dao.tableName, "GetRegRecord");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// The transaction id is bound as placeholder 1 after boxing to Integer.
		col1.add(transId);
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
					// The name-to-index map is filled once from the first row. Names are
					// lower-cased, so "TransID" and "transid" in the SQL both match.
					if (cols2.size() == 0) {
						for (int k = 0; k < statement.columnCount(); ++k) {
							cols2.put(statement.getColumnName(k).toLowerCase(), k);
						}
					}
					final LSFixedAssets instance = new LSFixedAssets();
					do {
						if (!statement.columnNull(((Integer) cols2.get("transid")))) {
							instance.setTransID(statement.columnInt(((Integer) cols2.get("transid"))));
						}
						if (!statement.columnNull(((Integer) cols2.get("amount")))) {
							instance.setAmount(statement.columnDouble(((Integer) cols2.get("amount"))));
						}
						if (!statement.columnNull(((Integer) cols2.get("months")))) {
							instance.setMonths(statement.columnInt(((Integer) cols2.get("months"))));
						}
						if (!statement.columnNull(((Integer) cols2.get("quantity")))) {
							// Quantity is read as a double here, while the transaction queries
							// read their quantity column as an int.
							instance.setQuantity(statement.columnDouble(((Integer) cols2.get("quantity"))));
						}
						if (!statement.columnNull(((Integer) cols2.get("price")))) {
							instance.setPrice(statement.columnDouble(((Integer) cols2.get("price"))));
						}
						// The transaction date is stored as text and parsed with parseDateTime. A
						// value that parses to null leaves the date unset.
						if (!statement.columnNull(((Integer) cols2.get("transdate")))) {
							final Date transDate = DateFormatter.getInstance()
									.parseDateTime(statement.columnString(((Integer) cols2.get("transdate"))));
							if (transDate != null) {
								instance.setTransDate(transDate);
							}
						}
					} while (false);
					// Added whether or not any column was non-null, so an all-NULL row still
					// yields an LSFixedAssets with nothing set.
					objs.add(instance);
					
				}
			} catch (Exception e) {
				// Also drops objects built from earlier rows.
				objs.clear();
				break;
			} finally {
				statement.dispose();
			}
		}
		return objs;
	}
}
