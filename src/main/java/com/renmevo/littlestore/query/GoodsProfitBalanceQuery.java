/*
 * Sums balance figures per goods id over a date range and returns a HashMap from goods id to
 * LSSubjectStatItem. queryGoodsProfitBalances fetches the SQL by key and binds the two formatted
 * dates. For each row it adds the balance into the entry for that row's goodsid, creating the
 * entry the first time that id appears. Keys are boxed Integers, so callers must look up with
 * Integer values. Any failure after preparing the statement returns an empty map.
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

class GoodsProfitBalanceQuery extends SQLiteJob {
    final Database store;
    final Date startDate;
    final Date endDate;

    GoodsProfitBalanceQuery(Database store, Date startDate, Date endDate) {
        this.store = store;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryGoodsProfitBalances(db);
    }

    protected HashMap queryGoodsProfitBalances(SQLiteConnection db) throws SQLiteException {
        HashMap dic = new HashMap();

        ArrayList sqls = new ArrayList();
        // sqls and paramsArray are parallel lists, with one entry each here.
        sqls.add(BaseDao.database.getString(store.tableName, "statJXCProfitSellGrossGroupGoodsBetween"));
        ArrayList paramsArray = new ArrayList();
        ArrayList params = new ArrayList();
        params.add(DateFormatter.getInstance().formatDateTime(startDate));
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        paramsArray.add(params);

        for (int i = 0; i < sqls.size(); i++) {
            String sql = (String)sqls.get(i);
            // A prepare failure throws to the caller, since it is outside the try.
            SQLiteStatement st = db.prepare(sql);
            try {
                params = (ArrayList)paramsArray.get(i);
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); ++j) {
                        Object param = params.get(j);
                        // Dispatches on exact boxed class; placeholder indexes start at 1, hence j
                        // + 1.
                        if (param.getClass().equals(Integer.class)) {
                            st.bind(j + 1, ((Integer)param).intValue());
                        }
                        else if (param.getClass().equals(Long.class)) {
                            st.bind(j + 1, ((Long)param).longValue());
                        }
                        else if (param.getClass().equals(Double.class)) {
                            st.bind(j + 1, ((Double)param).doubleValue());
                        }
                        else if (param.getClass().equals(String.class)) {
                            st.bind(j + 1, (String) param);
                        }
                    }
                }

                HashMap nameMap = new HashMap();
                while (st.step()) {
                    // The column index map is built from the first row, keyed by lowercased names.
                    if (nameMap.size() == 0) {
                        for (int nameIndex = 0; nameIndex < st.columnCount(); ++nameIndex) {
                            nameMap.put(st.getColumnName(nameIndex).toLowerCase(), Integer.valueOf(nameIndex));
                        }
                    }
                    LSSubjectStatItem o = new LSSubjectStatItem();
                    // o only carries this row's balance and is never stored. A missing balance or
                    // goodsid column makes the unboxing throw, which empties the map.
                    if (!st.columnNull(((Integer) nameMap.get("balance")).intValue())) {
                        o.setBalance(st.columnDouble(((Integer) nameMap.get("balance")).intValue()));
                    }

                    o.setSubjectID(0);
                    // A NULL goodsid puts the row under key 0.
                    int goodsId = 0;
                    if (!st.columnNull(((Integer) nameMap.get("goodsid")).intValue())) {
                        goodsId = st.columnInt(((Integer) nameMap.get("goodsid")).intValue());
                    }

                    LSSubjectStatItem stat = null;
                    // goodsId is autoboxed to Integer for both the lookup and the put, so the same
                    // id always reaches the same entry. A new entry starts at balance 0, with
                    // subjectID holding the goods id.
                    if (dic.containsKey(goodsId)) {
                        stat = (LSSubjectStatItem) dic.get(goodsId);
                    }
                    else {
                        stat = new LSSubjectStatItem();
                        stat.setSubjectID(goodsId);
                        stat.setBalance(0);
                        dic.put(goodsId, stat);
                    }
                    // Example: rows (goods 5, 10.0), (goods 5, 2.5) and (goods 8, 4.0) leave entry
                    // 5 at 12.5 and entry 8 at 4.0.
                    if (stat != null && o.getSubjectID() == 0) {
                        stat.setBalance((stat.getBalance() + o.getBalance()));
                    }

                }

            } catch (Exception e) {
                // Any exception discards all totals and stops, so a partial map is never returned.
                dic.clear();
                break;
            }
            finally {
                st.dispose();
            }
        }

        return dic;

    }


}
