/*
 * Loads rows from the table's "DivideList" SQL and turns each into an LSFixedTrans, keeping one
 * object per assets/batch pair. An sqlite4java queue calls job with its connection, and job hands
 * straight to divideList. Row objects are gathered in a HashMap keyed by the pair and copied into
 * the returned list only after all rows are read. The SQL text is looked up by the dao's table
 * name, so the FixedTransManager passed in decides which statement set is used. A NULL column
 * leaves the matching property unset instead of writing a default.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

class DivideListQuery extends SQLiteJob {
    DivideListQuery(final FixedTransManager dao) {
		super();
		this.dao = dao;
	}

	/**
	 * Only its tableName is read here, to choose the SQL text.
	 */
	final FixedTransManager dao;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.divideList(db);
	}

    protected ArrayList divideList(final SQLiteConnection db) throws SQLiteException {
		final ArrayList objs = new ArrayList();
		// Keyed by "assetsId_batchId", so assets 3 and batch 7 give "3_7". Its values become the
		// result, so the list follows HashMap order, not row order.
		final HashMap map = new HashMap();
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(dao.tableName, "DivideList");
		SQLS.add(SQL);
		// Parameter lists run parallel to SQLS by index. The single list here stays empty, so
		// nothing is bound.
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		cols.add(col1);
		for (int i = 0; i < SQLS.size(); i++) {
			SQLiteStatement statement = db.prepare((String) SQLS.get(i));
			try {
				final ArrayList<Object> parameters = (ArrayList<Object>) cols
						.get(i);
				if (parameters.size() > 0) {
					for (int j = 0; j < parameters.size(); j++) {
						final Object obj = parameters.get(j);
						// Only Integer, Long, Double and String values are bound. Any other type
						// leaves that placeholder unbound, and a null entry throws in getClass and
						// ends up in the catch below.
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
				// Maps each lower-cased column name to its index and is filled on the first row
				// only, so lookups ignore the case the SQL uses. A name missing from the result
				// set gives null, which fails on unboxing and drops into the catch.
				final HashMap cols2 = new HashMap();
				while (statement.step()) {
					if (cols2.size() == 0) {
						for (int k = 0; k < statement.columnCount(); ++k) {
							cols2.put(statement.getColumnName(k).toLowerCase(), k);
						}
					}
					String itemKey = "";
					final LSFixedTrans ft = new LSFixedTrans();
					do {
						if (!statement.columnNull(((Integer) cols2.get("assetsid")))) {
							ft.setAssetsID(statement
									.columnInt((Integer) cols2.get("assetsid")));
						}
						if (!statement.columnNull(((Integer) cols2.get("batchid")))) {
							ft.setBatchID(statement
									.columnInt((Integer) cols2.get("batchid")));
						}
						// The stock date is stored as text; if parseDateTime yields null, the
						// stock date stays unset.
						if (!statement.columnNull(((Integer) cols2.get("stockdate")))) {
							final Date stockDate = DateFormatter.getInstance()
									.parseDateTime(statement.columnString(((Integer) cols2.get("stockdate"))));
							if (stockDate != null) {
								ft.setStockDate(stockDate);
							}
						}
						if (!statement.columnNull(((Integer) cols2.get("transid")))) {
							ft.setID(statement.columnInt((Integer) cols2.get("transid")));
						}
						if (!statement.columnNull(((Integer) cols2.get("months")))) {
							ft.setMonths(statement
									.columnInt((Integer) cols2.get("months")));
						}
						if (!statement.columnNull(((Integer) cols2.get("quantity")))) {
							ft.setQuantity(statement.columnInt((Integer) cols2.get("quantity")));
						}
						if (!statement.columnNull(((Integer) cols2.get("price")))) {
							ft.setPrice(statement
									.columnDouble((Integer) cols2.get("price")));
						}
						if (!statement.columnNull(((Integer) cols2.get("stockcount")))) {
							ft.setStockCount(statement.columnInt((Integer) cols2.get("stockcount")));
						}
						if (!statement.columnNull(((Integer) cols2.get("batchmonths")))) {
							ft.setBatchMonths(statement.columnInt((Integer) cols2.get("batchmonths")));
						}
						if (!statement.columnNull(((Integer) cols2.get("batchamount")))) {
							ft.setBatchAmount(statement.columnDouble((Integer) cols2.get("batchamount")));
						}
						if (!statement.columnNull(((Integer) cols2.get("balance")))) {
							ft.setBalance(statement.columnDouble((Integer) cols2.get("balance")));
						}
						// The "cc" and "md" columns feed the journal count and the max transaction
						// date string.
						if (!statement.columnNull(((Integer) cols2.get("cc")))) {
							ft.setJournalCount(statement
									.columnInt((Integer) cols2.get("cc")));
						}
						if (!statement.columnNull(((Integer) cols2.get("md")))) {
							ft.setMaxTransDate(statement
									.columnString((Integer) cols2.get("md")));
						}
						// one entry per assets/batch pair; a later row replaces an earlier one
						itemKey = String.format("%d_%d", ft.getAssetsID(), ft
								.getBatchID());
						if (map.containsKey(itemKey)) {
							map.remove(itemKey);
						}
						map.put(itemKey, ft);
					} while (false);
				}
			} catch (Exception e) {
				// Any failure stops the loop, and pairs already put in the map are still returned.
				break;
			} finally {
				// Runs on success and failure alike, so the prepared statement is released either
				// way.
				statement.dispose();
			}
		}
		for (final LSFixedTrans ft2 : (Collection<LSFixedTrans>)map.values()) {
			objs.add(ft2);
		}
		return objs;
	}
}
