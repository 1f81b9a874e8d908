/*
 * Lists per-category totals for one category type and date range as LSUITransListItemInDC items.
 * job delegates to queryListItems. That method takes the SQL stored under listCategoryMain for
 * this database's table, binds the type and the two formatted dates, and turns each row into an
 * item. An exception while binding or reading makes the result empty.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CategoryTransListQuery extends SQLiteJob {

	final Database database;
	final int categoryType;
	final Date startDate;
	final Date endDate;
	
	CategoryTransListQuery(Database database, int categoryType, Date startDate, Date endDate) {
		this.database = database;
		this.categoryType = categoryType;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryListItems(conn);
	}
	
	protected ArrayList queryListItems(SQLiteConnection conn)
	throws SQLiteException {
		ArrayList records = new ArrayList();

		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(this.database.tableName, "listCategoryMain"));

		ArrayList<ArrayList> vals = new ArrayList<ArrayList>();
		ArrayList params = new ArrayList();
		// Parameter order matters: the type, start and end go to placeholders 1, 2 and 3 in that
		// order.
		params.add(categoryType); 
		params.add(DateFormatter.getInstance().formatDateTime(startDate));
		params.add(DateFormatter.getInstance().formatDateTime(endDate));
		vals.add(params);

		for (int idx = 0; idx < sqls.size(); idx++) {
			SQLiteStatement st = conn.prepare(sqls.get(idx));
			try {
				ArrayList params2 = vals.get(idx);
				if (params2.size() > 0) {
					for (int q = 0; q < params2.size(); q++) {
						Object param = params2.get(q);
						// sqlite4java parameter indexes start at 1, hence q+1. A value of any
						// class other than these four is left unbound.
						if (param.getClass().equals(Integer.class)) {
							st.bind(q+1, (Integer)param);
						} else if (param.getClass().equals(Long.class)) {
							st.bind(q+1, (Long)param);
						} else if (param.getClass().equals(Double.class)) {
							st.bind(q+1, (Double)param);
						} else if (param.getClass().equals(String.class)) {
							st.bind(q+1, (String)param);
						}
					}
				}

				HashMap<String, Integer> colums = new HashMap<String, Integer>();
				while (st.step()) {
					// Indexes are taken from the first row only and keyed by lower-cased name, so
					// the lookups below use lowercase keys whatever case the SQL uses.
					if (colums.size() == 0) {
						for (int col=0; col<st.columnCount(); col++) {
							colums.put(st.getColumnName(col).toLowerCase(), col);
						}
					}
					
					LSUITransListItemInDC item = new LSUITransListItemInDC();
					{

						// Every looked-up column must be in the result. A missing name gives a
						// null index whose unboxing throws, and the catch then returns an empty
						// list.
						if (!st.columnNull(colums.get("k"))) {
							item.setID(st.columnInt(colums.get("k")));
						}
						if (!st.columnNull(colums.get("n"))) {
							item.setTitle(st.columnString(colums.get("n")));
						}
						if (!st.columnNull(colums.get("balance"))) {
							item.setBalance(st.columnDouble(colums.get("balance")));
						}

						//如果是收入，显示负数
						if (categoryType == LSeCategorySonType.eCategorySonShouru.getIndex()) {
							// For example, a balance of 120.5 becomes -120.5; other category types
							// keep the sign as read.
							item.setBalance(0 - item.getBalance());
						}
					}

					// Rows whose ID is not above zero are left out of the list.
					if (item.getID() > 0) {
						records.add(item);
					}
				}
			} catch (Exception e) {
				// Items already collected are discarded, and break skips any later statements. The
				// finally block still disposes the statement.
				records.clear();
				break;
			} finally {
				st.dispose();
			}
		}

		return records;
	}

}
