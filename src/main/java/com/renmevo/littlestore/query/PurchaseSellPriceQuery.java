/*
 * Queries purchase or sell price balances over a date range for one subject and returns them in a
 * HashMap keyed by each item's getKey. The values of kind and flag choose among four SQL names,
 * resolved through BaseDao for store.tableName. Every choice binds the formatted start date, the
 * end date and subjectId, in that order. Each row becomes an LSSubjectStatItemForDate holding its
 * balance, its datekey and a subject ID of 0. Any failure while binding or stepping leaves the map
 * empty.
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
 * 进货价格与销售价格
 */
class PurchaseSellPriceQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    final int kind;
    final boolean flag;
    final Date startDate;
    final Date endDate;
    final int subjectId;

    PurchaseSellPriceQuery(Database store, int kind, boolean flag,
            Date startDate, Date endDate, int subjectId) {
        this.store = store;
        this.kind = kind;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.subjectId = subjectId;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryPriceStats(db);
    }

    protected HashMap queryPriceStats(SQLiteConnection db) throws SQLiteException {
        HashMap result = new HashMap();
        ArrayList<String> sqls = new ArrayList<String>();

        // Resulting choice: kind 22 with flag set gives Purchase02, and kind 23 gives Sell01, or
        // Sell02 when flag is set. Any other combination, including kind 22 without flag, keeps
        // Purchase01.
        String sqlName = "statJXCPurchasePriceBetween01";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        if (kind == 22 && flag)
            sqlName = "statJXCPurchasePriceBetween02";
        else if (kind == 23)
            sqlName = "statJXCSellPriceBetween01";
        // Overrides the Sell01 choice made above when flag is also set; for example, kind 23 with
        // flag true ends at statJXCSellPriceBetween02.
        if (kind == 23 && flag)
            sqlName = "statJXCSellPriceBetween02";
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));


        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        param.add(DateFormatter.getInstance().formatDateTime(startDate));
        param.add(DateFormatter.getInstance().formatDateTime(endDate));

        // subjectId is bound third, as an Integer, after the two date strings.
        param.add(subjectId);
        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // A prepare failure happens outside the try and propagates instead of clearing the
            // map.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            // SQLite positions start at 1; values of any other class are left
                            // unbound.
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
                    // subjectID保存为0，出现时间保存在datekey变量中
                    bo.setSubjectID(0);
                    if (!st.columnNull(mapFields.get("datekey"))) {
                        bo.setDateKey(st.columnString(mapFields.get("datekey")));
                    }
                    // A row whose getKey matches that of an earlier row replaces it.
                    result.put(bo.getKey(), bo);
                }
            } catch (Exception ex) {
                // Drops anything already collected, so the caller sees all rows or none.
                result.clear();
                break;

            } finally {
                st.dispose();
            }
        }

        return result;
    }
}
