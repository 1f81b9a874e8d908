/*
 * Reads per-month balances for a key range and returns them in a HashMap keyed by each item's
 * getKey. The job binds kind, startKey and endKey as integers to the SQL named
 * statJXCCircleDayBetween, which it fetches through BaseDao for store.tableName. Each row's
 * integer datekey is split into a year and a month and written back as a "yyyy-MM" string. Rows
 * whose datekey is zero or below are dropped. Any exception while binding or reading leaves the
 * map empty.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItemForDate;

import java.util.ArrayList;
import java.util.HashMap;

class CircleDayStatQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    final int kind;
    final int startKey;
    final int endKey;

    CircleDayStatQuery(Database store, int kind, int startKey,
            int endKey) {
        this.store = store;
        this.kind = kind;
        this.startKey = startKey;
        this.endKey = endKey;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryDailyStats(db);
    }

    protected HashMap queryDailyStats(SQLiteConnection db) throws SQLiteException {
        HashMap result = new HashMap();
        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statJXCCircleDayBetween";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        // Bound in this order, kind first, then the start and end keys, at positions 1 to 3.
        param.add(kind);
        param.add(startKey);
        param.add(endKey);

        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // Preparation happens outside the try, so a prepare failure propagates to the caller
            // instead of yielding an empty map.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            st.bind(iParam + 1, (Integer) objParam);
                        } else if (objParam.getClass().equals(Long.class)) {
                            st.bind(iParam + 1, (Long) objParam);
                        } else if (objParam.getClass().equals(Double.class)) {
                            st.bind(iParam + 1, (Double) objParam);
                        } else if (objParam.getClass().equals(String.class)) {
                            st.bind(iParam + 1, (String) objParam);
                        }
                    }
                }

                HashMap<String, Integer> mapFields = new HashMap<String, Integer>();
                while (st.step()) {
                    // lookup field index
                    if (mapFields.size() == 0) {
                        for (int i = 0; i < st.columnCount(); i++) {
                            mapFields.put(st.getColumnName(i).toLowerCase(), i);
                        }
                    }
                    LSSubjectStatItemForDate bo = new LSSubjectStatItemForDate();
                    // balance datekey
                    if (!st.columnNull(mapFields.get("balance"))) {
                        bo.setBalance(st.columnDouble(mapFields.get("balance")));
                    }
                    // 从SubjectID中取出年、月对应的值
                    if (!st.columnNull(mapFields.get("datekey"))) {
                        // The integer datekey is held for a moment in subjectID so that the year
                        // and month can be split from it below.
                        bo.setSubjectID(st.columnInt(mapFields.get("datekey")));
                    }
                    // Rows whose datekey value is zero or negative never reach the map.
                    if (bo.getSubjectID() > 0) {
                        int year = bo.getSubjectID() / 100;
                        // For datekey 202403, year is 2024 and month is 202403 - 202400 = 3, which
                        // gives "2024-03".
                        int month = bo.getSubjectID() - year * 100;

                        bo.setDateKey(String.format("%04d-%02d", year, month));
                        // subjectID is reset to 0 once the date string is set, so only the
                        // formatted date key carries the period.
                        bo.setSubjectID(0);

                        // A later row whose getKey equals that of an earlier one replaces it in
                        // the map.
                        result.put(bo.getKey(), bo);
                    }
                }
            } catch (Exception ex) {
                // Drops entries already stored, so a failure returns an empty map rather than a
                // partial one.
                result.clear();
                break;

            } finally {
                st.dispose();
            }
        }

        return result;
    }

}
