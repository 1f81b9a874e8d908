/*
 * Collects dated balances per subject between two dates into a HashMap keyed by each item's
 * getKey. The job binds the formatted start and end dates to the SQL named
 * statFixedChangeValueBetween, read through BaseDao for store.tableName. It turns each row's
 * balance, subjectid and datekey columns into an LSSubjectStatItemForDate. Only rows with a
 * subject ID above zero are kept, and four listed subjects have the sign of their balance flipped
 * before they are stored. A failure while binding or stepping leaves the map empty.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItemForDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 固定资产变化情况统计
 */
class FixedChangeValueQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    final Date startDate;
    final Date endDate;

    FixedChangeValueQuery(Database store, Date startDate,
            Date endDate) {
        this.store = store;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryFixedChangeValues(db);
    }

    protected HashMap queryFixedChangeValues(SQLiteConnection db) throws SQLiteException {
        HashMap result = new HashMap();
        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statFixedChangeValueBetween";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        // Start date first, then end date, matching parameter positions 1 and 2.
        param.add(DateFormatter.getInstance().formatDateTime(startDate));
        param.add(DateFormatter.getInstance().formatDateTime(endDate));

        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // prepare is outside the try, so its SQLiteException reaches the caller instead of
            // clearing the map.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            // SQLite parameter indexes start at 1; a value of any class other than
                            // the four checked here is not bound.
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
                    // balance subjectid datekey
                    if (!st.columnNull(mapFields.get("balance"))) {
                        bo.setBalance(st.columnDouble(mapFields.get("balance")));
                    }
                    if (!st.columnNull(mapFields.get("subjectid"))) {
                        bo.setSubjectID(st.columnInt(mapFields.get("subjectid")));
                    }
                    if (!st.columnNull(mapFields.get("datekey"))) {
                        bo.setDateKey(st.columnString(mapFields.get("datekey")));
                    }

                    // Rows whose subjectid is zero or negative are left out.
                    if (bo.getSubjectID() > 0) {
                        // 这些科目的余额取负
                        switch (bo.getSubjectID()) {
                        case 10100:
                        case 10300:
                        case 10600:
                        case 10800:
                            // For subject 10300 with a balance of 120, the stored balance becomes
                            // -120; all other subjects keep their sign.
                            bo.setBalance(0.0 - bo.getBalance());
                            break;
                        }
                        // Items with equal getKey values overwrite earlier ones.
                        result.put(bo.getKey(), bo);
                    }
                }
            } catch (Exception ex) {
                result.clear();
                break;

            } finally {
                // Frees the statement whether stepping ended normally or by an exception.
                st.dispose();
            }
        }

        return result;
    }

}
