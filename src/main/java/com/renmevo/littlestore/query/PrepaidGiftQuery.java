/*
 * Loads journal records for a date range and keyword as LSJournalRecord objects, each typed
 * kObjMember. job calls queryRecords, which runs the SQL stored under fqPrepaidGift for this
 * database's table. It binds the two formatted dates and a wrapped keyword, then copies each
 * non-NULL column of every row into a record. Records without a positive ID are skipped. Any
 * exception while binding or reading yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class PrepaidGiftQuery extends SQLiteJob {

	final Database database;
	final Date startDate;
	final Date endDate;
	final String keyword;
	
	PrepaidGiftQuery(Database database, Date startDate, Date endDate, final String keyword) {
		this.database = database;
		this.startDate = startDate;
		this.endDate = endDate;
		this.keyword = keyword;
	}
	
	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryRecords(conn);
	}
		
	protected ArrayList queryRecords(SQLiteConnection conn)
	throws SQLiteException {
		ArrayList records = new ArrayList();

		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(this.database.tableName, "fqPrepaidGift"));

		ArrayList<ArrayList> vals = new ArrayList<ArrayList>();
		ArrayList params = new ArrayList();
		params.add(DateFormatter.getInstance().formatDateTime(startDate));
		params.add(DateFormatter.getInstance().formatDateTime(endDate));
		// Keyword tea becomes %tea% and fills placeholder 3. No keyword length is bound in this
		// query.
		params.add(String.format("%%%s%%", keyword));
		vals.add(params);

		for (int idx = 0; idx < sqls.size(); idx++) {
			SQLiteStatement st = conn.prepare(sqls.get(idx));
			try {
				ArrayList params2 = vals.get(idx);
				if (params2.size() > 0) {
					// Placeholders start at 1, so list position q is bound at q+1. Parameters of
					// other classes are not bound.
					for (int q = 0; q < params2.size(); q++) {
						Object param = params2.get(q);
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
					// Column indexes are gathered once, from the first row, under lower-cased
					// names.
					if (colums.size() == 0) {
						for (int col=0; col<st.columnCount(); col++) {
							colums.put(st.getColumnName(col).toLowerCase(), col);
						}
					}

					LSJournalRecord item = new LSJournalRecord();
					{
						if (!st.columnNull(colums.get("transid"))) {
							item.setTransID(st.columnInt(colums.get("transid")));
						}
						if (!st.columnNull(colums.get("id"))) {
							item.setID(st.columnInt(colums.get("id")));
						}
						if (!st.columnNull(colums.get("subjectid"))) {
							item.setSubjectID(st.columnInt(colums.get("subjectid")));
						}
						if (!st.columnNull(colums.get("amount"))) {
							item.setAmount(st.columnDouble(colums.get("amount")));
						}
						if (!st.columnNull(colums.get("transdate"))) {
							String raw = st.columnString(colums.get("transdate"));
							// A null parse result leaves the record's date unset instead of
							// failing the row.
							Date dt = DateFormatter.getInstance().parseDateTime(raw);
							if (dt!=null) {
								item.setTransDate(dt);
							}
						}
						// The object type is the same for every row and is not read from the
						// result.
						item.setObjType(LSeObjectType.kObjMember);
						if (!st.columnNull(colums.get("objid"))) {
							item.setObjID(st.columnInt(colums.get("objid")));
						}
						if (!st.columnNull(colums.get("activityid"))) {
							// The activityid column is stored through setAssetsID.
							item.setAssetsID(st.columnInt(colums.get("activityid")));
						}
					}

					// Only rows whose ID is above zero are returned.
					if (item.getID() > 0) {
						records.add(item);
					}
				}
			} catch (Exception e) {
				// A failure, including a looked-up column absent from the result, discards
				// everything collected and ends the loop.
				records.clear();
				break;
			} finally {
				st.dispose();
			}
		}

		return records;
	}
}
