/*
 * Fetches pie-chart amounts per key ID for a period as a list of LSDrawPieItem. The value of kind
 * picks one of three SQL texts, looked up through BaseDao for store.tableName, and it also decides
 * which dates are bound. Each row's keyid and balance become one item, added in the order the
 * statement returns them, without grouping. Any exception while binding or reading empties the
 * list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 饼图统计
 */
class PieItemAmountQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    final int kind;
    final Date startDate;
    final Date endDate;

    PieItemAmountQuery(Database store, int kind, Date startDate,
            Date endDate) {
        this.store = store;
        this.kind = kind;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryPieItems(db);
    }

    protected ArrayList queryPieItems(SQLiteConnection db) throws SQLiteException {
        ArrayList result = new ArrayList();
        ArrayList<String> sqls = new ArrayList<String>();

        // kind 22 selects the 02 statement and kind 23 the 03 statement; every other value,
        // including 21, keeps the 01 statement.
        String sqlName = "statJXCPieItemAmountBetween01";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        if (kind == 22)
            sqlName = "statJXCPieItemAmountBetween02";
        else if (kind == 23)
            sqlName = "statJXCPieItemAmountBetween03";
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        // kind 21 binds only the start date; every other kind binds two parameters, so position 1
        // holds the end date and position 2 the start date.
        if (kind == 21) {
            param.add(DateFormatter.getInstance().formatDateTime(startDate));
        } else {
            param.add(DateFormatter.getInstance().formatDateTime(endDate));
            param.add(DateFormatter.getInstance().formatDateTime(startDate));
        }
        params.add(param);


        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // prepare is outside the try, so a prepare failure reaches the caller as
            // SQLiteException.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            // Positions are 1-based; a parameter of any other class is not bound.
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
                    LSDrawPieItem o = new LSDrawPieItem();
                    // keyid int, balance
                    if (!st.columnNull(mapFields.get("keyid"))) {
                        o.setKeyID(st.columnInt(mapFields.get("keyid")));
                    }
                    if (!st.columnNull(mapFields.get("balance"))) {
                        o.setAmount(st.columnDouble(mapFields.get("balance")));
                    }

                    // One item is kept per result row; rows that repeat a key ID are not merged
                    // here.
                    result.add(o);
                }
            } catch (Exception ex) {
                // Rows already collected are dropped, so a failure yields an empty list.
                result.clear();
                break;

            } finally {
                st.dispose();
            }
        }

        return result;
    }

}
