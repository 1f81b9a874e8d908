/*
 * Sums the balance column of one category's rows over a date range into a single LSStatItemForUI.
 * queryRows looks up SQL text by the table name and "statCategoryDetail", then binds the category
 * id, the two formatted dates and a fixed code chosen by categoryType. It steps through every
 * result row, adding each balance to operator01 for eCategorySonZhichu and subtracting it for
 * eCategorySonShouru. The returned list always ends with that one summary item, even after a
 * failure.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CategoryDetailStatJob extends SQLiteJob {
	final Database dao;
	final int categoryId;
	final Date startDate;
	final Date endDate;
	final int categoryType;

	CategoryDetailStatJob(Database dao, int categoryId, Date startDate, Date endDate, int categoryType) {
		this.dao = dao;
		this.categoryId = categoryId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.categoryType = categoryType;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(SQLiteConnection connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "statCategoryDetail"));

		ArrayList params = new ArrayList();
		ArrayList paramVal = new ArrayList();
		paramVal.add(categoryId);
		paramVal.add(DateFormatter.getInstance().formatDateTime(startDate));
		paramVal.add(DateFormatter.getInstance().formatDateTime(endDate));
		// The fourth parameter is 10100 when categoryType equals the eCategorySonShouru index and
		// 10200 for any other type, so categoryType picks both the bound code and the sign used
		// below.
		if (categoryType == LSeCategorySonType.eCategorySonShouru.getIndex()) {
			paramVal.add(10100);
		} else {
			paramVal.add(10200);
		}
		params.add(paramVal);

		LSStatItemForUI statItemForUI = new LSStatItemForUI();

		for (int sqlIndex = 0; sqlIndex < sqls.size(); sqlIndex++) {
			SQLiteStatement st = connection.prepare((String) sqls.get(sqlIndex));

			try {
				ArrayList ps = (ArrayList) params.get(sqlIndex);
				if (ps.size() > 0) {
					// Bind positions are one-based, so value i goes to placeholder i + 1. Only
					// Integer, Long, Double and String values are bound, and a null value throws
					// on getClass and ends in the catch.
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
					LSStatItem item = new LSStatItem();

					// balance
					if (!st.columnNull((Integer) cols.get("balance"))) {
						item.setBalance(st.columnDouble((Integer) cols.get("balance")));
					}

					// Example: two rows with balances 30 and 20 raise operator01 by 50 under
					// eCategorySonZhichu and lower it by 50 under eCategorySonShouru. Any other
					// categoryType leaves it unchanged.
					if (categoryType == LSeCategorySonType.eCategorySonZhichu.getIndex()) {
						statItemForUI.setOperator01(statItemForUI.getOperator01() + item.getBalance());
					} else if (categoryType == LSeCategorySonType.eCategorySonShouru.getIndex()) {
						statItemForUI.setOperator01(statItemForUI.getOperator01() - item.getBalance());
					}
				}// while
			} catch (Exception e) {
				rows.clear();
				break;
			} finally {
				st.dispose();
			}
		}// for

		rows.add(statItemForUI);
		return rows;
	}
}
