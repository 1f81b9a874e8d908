/*
 * Turns the rows of one stored SQL statement, filtered by group id and date range, into a list of
 * LSUITransListItemInDC, one per row. Each item takes its ID from the structureid column and its
 * balance from the m column. The list is empty when no row matches or when binding or stepping
 * fails, so the result alone does not tell those two cases apart.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 查询SQLite数据库的异步任务
 */
class JxcActivityGroupStructureQuery extends SQLiteJob {

	final Database	context;
	final int groupId;
	final Date startDate;
	final Date endDate;

	/**
	 * 通过构造函数传递参数,数据库对象指针 保存在context对象中
	 */
	JxcActivityGroupStructureQuery(Database context, int groupId, Date startDate, Date endDate) {
		super();
		this.context = context;
		this.groupId = groupId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryItems(conn);
	}

	protected ArrayList queryItems(SQLiteConnection conn) throws SQLiteException {
		ArrayList result = new ArrayList();
		ArrayList<String> sqlList = new ArrayList<String>();
		sqlList.add(BaseDao.database.getString(context.tableName, "statJXCActivityGroupStructureBetween"));
		ArrayList<ArrayList<Object>> args = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> sqlArg = new ArrayList<Object>();
		// Bound in this order as parameters 1 to 3: group id, then the two formatted dates.
		sqlArg.add(groupId);
		sqlArg.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		sqlArg.add(DateFormatter.getInstance().formatDateTime(this.endDate));
		args.add(sqlArg);
		for (int i = 0; i < sqlList.size(); i++) {
			SQLiteStatement stj = conn.prepare(sqlList.get(i));
			try {
				ArrayList<Object> arg = args.get(i);
				if (arg.size() > 0) {
					// 按参数类型绑定
					for (int j = 0; j < arg.size(); j++) {
						if (arg.get(j).getClass().equals(Integer.class)) {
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
				HashMap<String, Integer> catches = new HashMap<String, Integer>();
				while (stj.step()) {
					if (catches.size() == 0) {
						for (int indexCol = 0; indexCol < stj.columnCount(); indexCol++) {
							// Keys are lower-cased, so the lookups for structureid and m match
							// whatever case the SQL uses for those columns.
							catches.put(stj.getColumnName(indexCol).toLowerCase(), indexCol);
						}
					}
					LSUITransListItemInDC transItem = new LSUITransListItemInDC();
					// NULL columns are skipped, leaving the new item's default ID or balance.
					if (!stj.columnNull(catches.get("structureid"))) {
						transItem.setID(stj.columnInt(catches.get("structureid")));
					}
					if (!stj.columnNull(catches.get("m"))) {
						transItem.setBalance(stj.columnDouble(catches.get("m")));
					}
					result.add(transItem);
				}
			} catch (Exception ex) {
				result.clear();
				// Discards rows already added before the failure, so a partial list is never
				// returned.
				break;
			} finally {
				stj.dispose();
			}
		}
		return result;
	}

}
