/*
 * Builds pie-chart items from balances as of an end date, summing every row that shares a key ID
 * into one LSDrawPieItem. The job formats endDate as the only parameter of the SQL named
 * statFixedPieItemEnding, looked up through BaseDao for store.tableName. Each row carries keyid,
 * subjectid and balance, and amounts for subject 10800 are negated before grouping. The grouped
 * items are copied into an ArrayList in HashMap iteration order, so callers cannot rely on any
 * particular order.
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
 * 某一期间的固定资产
 */
class FixedPieItemQuery extends com.almworks.sqlite4java.SQLiteJob {

    final Database store;
    final Date endDate;

    FixedPieItemQuery(Database store, Date endDate) {
        this.store = store;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryEndingPieItems(db);
    }

    protected ArrayList queryEndingPieItems(SQLiteConnection db) throws SQLiteException {
        ArrayList temp = new ArrayList();
        // Groups rows by key ID; the first item seen for a key becomes the stored one, and later
        // rows add their amounts into it.
        HashMap<Object, LSDrawPieItem> mapGroup = new HashMap<Object, LSDrawPieItem>();

        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statFixedPieItemEnding";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(BaseDao.database.getString(store.tableName, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        param.add(DateFormatter.getInstance().formatDateTime(endDate));
        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            // prepare is outside the try, so a prepare failure propagates instead of emptying the
            // result.
            SQLiteStatement st = db.prepare(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            // Bind positions are 1-based; parameters of any class not listed here
                            // are skipped.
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
                    // keyid int, subjectid int, balance
                    if (!st.columnNull(mapFields.get("keyid"))) {
                        o.setKeyID(st.columnInt(mapFields.get("keyid")));
                    }
                    if (!st.columnNull(mapFields.get("balance"))) {
                        o.setAmount(st.columnDouble(mapFields.get("balance")));
                    }

                    // subjectID stays 0 when the column is NULL, so such rows are never negated.
                    int subjectID = 0;
                    if (!st.columnNull(mapFields.get("subjectid"))) {
                        subjectID = st.columnInt(mapFields.get("subjectid"));
                    }

                    // 科目10800的金额取负
                    if (subjectID == 10800)
                        o.setAmount(0.0 - o.getAmount());

                    // Two rows for key 5 with amounts 100 and -30 leave a single item of 70.
                    if (mapGroup.containsKey(o.getKeyID())) {
                        LSDrawPieItem item = mapGroup.get(o.getKeyID());
                        item.setAmount(item.getAmount() + o.getAmount());
                    } else
                        mapGroup.put(o.getKeyID(), o);
                }
            } catch (Exception ex) {
                // Clearing the groups makes the returned list empty on any failure rather than
                // partial.
                mapGroup.clear();
                break;

            } finally {
                st.dispose();
            }
        }

        // Runs after the loop, also after a caught exception, so the list holds either every group
        // or nothing.
        temp.addAll(mapGroup.values());
        return temp;
    }
}
