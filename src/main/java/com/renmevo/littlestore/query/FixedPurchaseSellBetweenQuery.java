/*
 * Reads per-subject balances for a date range: job binds the formatted start and end dates, in
 * that order, to positions 1 and 2 of one keyed SQL text and collects each row with a positive
 * subject ID into a map from that ID to an LSSubjectStatItem. Any exception during binding or
 * stepping empties the map instead of returning partial rows, while a failure in prepare escapes
 * job as SQLiteException.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedPurchaseSellBetweenQuery extends SQLiteJob {

	final Database context;
	final Date startDate;
	final Date endDate;

	FixedPurchaseSellBetweenQuery(Database context, Date startDate, Date endDate){
		super();
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected Object job(SQLiteConnection sqLiteConnection) throws SQLiteException {
		return queryStats(sqLiteConnection);
	}

	protected HashMap queryStats(SQLiteConnection sqLiteConnection) throws SQLiteException{

		HashMap outArray = new HashMap();

		ArrayList sqlIDs = new ArrayList<String>();
		ArrayList sqlParams = new ArrayList<ArrayList<Object>>();

		sqlIDs.add(BaseDao.database.getString(context.tableName, "statFixedPurchaseSellBetween"));
		ArrayList<Object> p0 = new ArrayList<Object>();
		// Dates are passed as the strings DateFormatter.formatDateTime produces, which reach the
		// String branch of the binding loop below.
		p0.add(DateFormatter.getInstance().formatDateTime(startDate));
		p0.add(DateFormatter.getInstance().formatDateTime(endDate));
		sqlParams.add(p0);

		for (int i = 0; i < sqlIDs.size(); i++) {

			SQLiteStatement st = sqLiteConnection.prepare((String) sqlIDs.get(i));

			try {

				ArrayList curParam = (ArrayList) sqlParams.get(i);

				if (curParam.size() > 0) {
					for (int j = 0; j < curParam.size(); j++) {
						Object o = curParam.get(j);
						if (o.getClass().equals(Integer.class)) {
							st.bind(j + 1, (Integer) o);
						} else if (o.getClass().equals(Long.class)) {
							st.bind(j + 1, (Long) o);
						} else if (o.getClass().equals(Double.class)) {
							st.bind(j + 1, (Double) o);
						} else if (o.getClass().equals(String.class)) {
							st.bind(j + 1, (String) o);
						}

					}
				}


				HashMap fieldsIndex = new HashMap<>();
				LSSubjectStatItem td;

				while (st.step()) {
					// The name-to-position map is filled only on the first row, with lower-cased
					// names; a missing balance or subjectid column makes the looked-up index null
					// and its unboxing throws, which empties the result.
					if(fieldsIndex.size() ==0){
						for(int i1=0; i1< st.columnCount();i1++){
							String field = st.getColumnName(i1);
							fieldsIndex.put(field.toLowerCase(), i1);
						}
					}

					td = new LSSubjectStatItem();

					if(!st.columnNull((Integer) fieldsIndex.get("balance") )){
						td.setBalance(st.columnDouble((Integer) fieldsIndex.get("balance")));
					}

					if(!st.columnNull((Integer)fieldsIndex.get("subjectid"))){
						td.setSubjectID(st.columnInt((Integer)fieldsIndex.get("subjectid")));
					}

					if(td.getSubjectID()>0){
						// Duplicate subject IDs overwrite: only the last such row survives.
						outArray.put(td.getSubjectID(),td);
					}

				}

			} catch (Exception e) {
				outArray.clear();
				break;
			} finally {
				st.dispose();
			}
		}

		return outArray;
	}
}
