/*
 * Runs one named SQL statement over a date range and turns each row into an LSInvoicingStock,
 * returning them as a list. ActivityGoodsStockQuery is a sqlite4java SQLiteJob, so the queue calls
 * job with its connection, and job hands off to queryGoodsStock. That method fetches the SQL text
 * through BaseDao using store.tableName and binds type, the start date and the end date as its
 * three parameters, in that order. It then reads columns by lower-cased name. Any exception while
 * binding or reading empties the list, so callers get either all rows or an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ActivityGoodsStockQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    /**
     * Bound as the statement's first parameter, ahead of the two formatted dates.
     */
    final int type;
    final Date startDate;
    final Date endDate;

    ActivityGoodsStockQuery(Database store, int type, Date startDate,
            Date endDate) {
        this.store = store;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryGoodsStock(db);
    }

    protected ArrayList queryGoodsStock(SQLiteConnection db) throws SQLiteException {
        ArrayList result = new ArrayList();
        // The sqls and params lists are paired by index, so the i-th parameter list is bound to
        // the i-th statement; here each list holds one entry.
        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statJXCActivityGroupGoodsBetween";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        param.add(type);
        param.add(DateFormatter.getInstance().formatDateTime(startDate));
        param.add(DateFormatter.getInstance().formatDateTime(endDate));
        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // prepare sits outside the try, so a failure to prepare propagates as SQLiteException
            // instead of being caught and turned into an empty list.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            // SQLite parameter positions are 1-based, hence iParam + 1; values of
                            // any other class fall through every branch and are not bound.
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
                    LSInvoicingStock bo = new LSInvoicingStock();
                    // goodsid q m costs
                    if (!st.columnNull(mapFields.get("goodsid"))) {
                        bo.setGoodsID(st.columnInt(mapFields.get("goodsid")));
                    }
                    if (!st.columnNull(mapFields.get("q"))) {
                        bo.setQuantity(st.columnDouble(mapFields.get("q")));
                    }
                    if (!st.columnNull(mapFields.get("m"))) {
                        bo.setPrice(st.columnDouble(mapFields.get("m")));
                    }
                    // Cost is the m column divided by q, e.g. m 50 and q 4 give 12.5; a zero
                    // quantity sets cost to 0 instead of dividing.
                    if (bo.getQuantity() == 0)
                        bo.setCost(0);
                    else
                        bo.setCost(bo.getPrice() / bo.getQuantity());
                    if (!st.columnNull(mapFields.get("costs"))) {
                        bo.setCosts(st.columnDouble(mapFields.get("costs")));
                    }

                    result.add(bo);
                }
            } catch (Exception ex) {
                // Rows already added are discarded before leaving the loop.
                result.clear();
                break;
            } finally {
                // Runs on both the normal and the failing path so the native statement is
                // released.
                st.dispose();
            }
        }

        return result;
    }

}
