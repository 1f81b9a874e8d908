/*
 * Adds up the balance column returned by one stored SQL statement for a date range and keyword
 * into the operator01 total of a single LSStatItemForUI. Every row is added with no sign change.
 * If binding or stepping throws, the catch returns an empty list; otherwise the list has exactly
 * one item.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 查询SQLite数据库的异步任务
 */
class FixedProfitLossByKeywordQuery extends SQLiteJob {

	/**
	 * Its tableName, together with the statement key, selects the SQL text that queryItems
	 * prepares.
	 */
	final Database	context;
	final Date startDate;
	final Date endDate;
	final String keyword;

	/**
	 * 通过构造函数传递参数,数据库对象指针 保存在context对象中
	 */
	FixedProfitLossByKeywordQuery(Database context, Date startDate, Date endDate,
			String keyword) {
		super();
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.keyword = keyword;
	}

	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryItems(conn);
	}

	protected ArrayList queryItems(SQLiteConnection conn) throws SQLiteException {
		ArrayList result = new ArrayList();
		ArrayList<String> sqlList = new ArrayList<String>();
		// The three arguments below are bound positionally, so they must stay in the order the
		// statement's placeholders expect.
		sqlList.add(BaseDao.database.getString(context.tableName, "fqStatFixedProfitLossBetween"));
		ArrayList<ArrayList<Object>> args = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> sqlArg = new ArrayList<Object>();
		sqlArg.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		sqlArg.add(DateFormatter.getInstance().formatDateTime(this.endDate));
		// e.g. keyword "oil" binds "%oil%".
		sqlArg.add(String.format("%%%s%%", keyword));
		args.add(sqlArg);

		LSStatItemForUI statItemForUi = new LSStatItemForUI();
		for (int i = 0; i < sqlList.size(); i++) {
			SQLiteStatement stj = conn.prepare(sqlList.get(i));
			try {
				ArrayList<Object> arg = args.get(i);
				if (arg.size() > 0) {
					// 按参数类型绑定
					for (int j = 0; j < arg.size(); j++) {
						if (arg.get(j).getClass().equals(Integer.class)) {
							// Binding dispatches on the exact runtime class, so any type outside
							// these four is never bound.
							stj.bind(j + 1, (Integer) arg.get(j));
						} else if (arg.get(j).getClass().equals(Long.class)) {
							stj.bind(j + 1, (Long) arg.get(j));
						} else if (arg.get(j).getClass().equals(Double.class)) {
							stj.bind(j + 1, (Double) arg.get(j));
						} else if (arg.get(j).getClass().equals(String.class)) {
							stj.bind(j + 1, (String) arg.get(j));
						}
					}
				}
				// A fresh name-to-index map per statement; it is filled only on the first row,
				// because column names do not change between rows.
				HashMap<String, Integer> catches = new HashMap<String, Integer>();
				while (stj.step()) {
					if (catches.size() == 0) {
						for (int indexCol = 0; indexCol < stj.columnCount(); indexCol++) {
							catches.put(stj.getColumnName(indexCol).toLowerCase(), indexCol);
						}
					}
					LSStatItem item = new LSStatItem();
					if (!stj.columnNull(catches.get("balance"))) {
						item.setBalance(stj.columnDouble(catches.get("balance")));
					}
					// e.g. rows of 12.5 and -2.5 raise operator01 by 10.
					statItemForUi.setOperator01(statItemForUi.getOperator01() + item.getBalance());
				}
			} catch (Exception ex) {
				result.clear();
				return result;
			} finally {
				// Runs on both the normal path and the return inside the catch, so every prepared
				// statement is disposed.
				stj.dispose();
			}
		}
		result.add(statItemForUi);
		return result;
	}

}
