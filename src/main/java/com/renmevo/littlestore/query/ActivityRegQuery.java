/*
 * Lists per-activity balances: job runs one keyed SQL text with no parameters and turns each row
 * into an LSUITransListItemInDC holding the activity ID and balance, keeping row order. Rows whose
 * ID is not positive are dropped, and any exception while stepping clears the list so a partial
 * result is never returned; a failure in prepare escapes as SQLiteException.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.ArrayList;
import java.util.HashMap;

class ActivityRegQuery extends SQLiteJob {
	final Database context;

	ActivityRegQuery(Database context){
		super();
		this.context = context;
	}

	@Override
	protected Object job(SQLiteConnection sqLiteConnection) throws SQLiteException {
		return queryItems(sqLiteConnection);
	}

	protected ArrayList queryItems(SQLiteConnection sqLiteConnection) throws SQLiteException {
		
		ArrayList outArray = new ArrayList();

		ArrayList sqlIDs = new ArrayList<String>();
		ArrayList sqlParams = new ArrayList<ArrayList<Object>>();

		sqlIDs.add(BaseDao.database.getString(context.tableName, "statRegByActivity"));
		ArrayList<Object> p0 = new ArrayList<Object>();
		// An empty parameter list is still added so sqlParams stays index-aligned with sqlIDs; the
		// size check below then skips binding.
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
				LSUITransListItemInDC td;

				while (st.step()) {
					// Column positions by lower-cased name are captured on the first row only; if
					// activityid or balance is absent, the null index fails on unboxing and the
					// result ends up empty.
					if(fieldsIndex.size() ==0){
						for(int i1=0; i1< st.columnCount();i1++){
							String field = st.getColumnName(i1);
							fieldsIndex.put(field.toLowerCase(), i1);
						}
					}

					td = new LSUITransListItemInDC();

					if(!st.columnNull((Integer) fieldsIndex.get("activityid"))){
						td.setID(st.columnInt((Integer) fieldsIndex.get("activityid")));
					}
					if(!st.columnNull((Integer) fieldsIndex.get("balance"))){
						td.setBalance(st.columnDouble((Integer) fieldsIndex.get("balance")));
					}

					if(td.getID()>0){
						outArray.add(td);
					}
				}

			} catch (Exception e) {
				outArray.clear();
				break;
			} finally {
				// Runs on success, on error and on the break, releasing the native statement.
				st.dispose();
			}
		}

		return outArray;
	}

}
