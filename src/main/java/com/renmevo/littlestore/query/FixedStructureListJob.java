/*
 * Reads per-structure balances for a date range from the "listByStructureInFixedZheJiu" SQL, with
 * the start and end dates bound as formatted strings. Each row becomes an LSUITransListItemInDC
 * whose ID comes from structureid and whose balance comes from balance. Items whose ID reads
 * negative are left out. A failure while binding or reading returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedStructureListJob extends SQLiteJob {
	final Database dao;

	final Date startDate;
	final Date endDate;

	FixedStructureListJob(Database dao, Date startDate, Date endDate) {
		this.dao = dao;

		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(SQLiteConnection connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(this.dao.tableName, "listByStructureInFixedZheJiu"));

		ArrayList params = new ArrayList();
		ArrayList paramsVal = new ArrayList();
		paramsVal.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		paramsVal.add(DateFormatter.getInstance().formatDateTime(this.endDate));
		// The two dates fill placeholders 1 and 2 in this order, so the SQL must expect the start
		// date before the end date.
		params.add(paramsVal);

		for (int SqlIndex = 0; SqlIndex < sqls.size(); SqlIndex++) {
			SQLiteStatement st = connection.prepare((String) sqls.get(SqlIndex));

			try {
				ArrayList ps = (ArrayList) params.get(SqlIndex);
				if (ps.size() > 0) {
					for (int valIndex = 0; valIndex < ps.size(); valIndex++) {
						Object objVal = ps.get(valIndex);
						Class cls = objVal.getClass();
						if (cls.equals(Integer.class)) {
							st.bind(valIndex + 1, (Integer) objVal);
						} else if (cls.equals(Long.class)) {
							st.bind(valIndex + 1, (Long) objVal);
						} else if (cls.equals(Double.class)) {
							st.bind(valIndex + 1, (Double) objVal);
						} else if (cls.equals(String.class)) {
							st.bind(valIndex + 1, (String) objVal);
						}
					}
				}

				HashMap cols = new HashMap();
				while (st.step()) {
					// 初始化columns的索引
					if (cols.size() == 0) {
						for (int colIndex = 0; colIndex < st.columnCount(); colIndex++) {
							cols.put(st.getColumnName(colIndex).toLowerCase(), colIndex);
						}
					}

					// 开始解析row
					LSUITransListItemInDC item = new LSUITransListItemInDC();

					// structureid
					if (!st.columnNull((Integer) cols.get("structureid"))) {
						// The structureid column is stored as the item's ID. When it is NULL, the
						// ID keeps the bean's initial value and the filter below decides whether
						// the item is kept.
						item.setID(st.columnInt((Integer) cols.get("structureid")));
					}

					// balance
					if (!st.columnNull((Integer) cols.get("balance"))) {
						item.setBalance(st.columnDouble((Integer) cols.get("balance")));
					}

					// Only items with ID 0 or above reach the result. A row whose ID reads -1 is
					// read fully and then dropped.
					if (item.getID() >= 0) {
						rows.add(item);
					}
				}
			} catch (Exception e) {
				// The partial list is cleared and the loop ends, so the method returns an empty
				// list.
				rows.clear();
				break;
			} finally {
				st.dispose();
			}
		}

		return rows;
	}
}
