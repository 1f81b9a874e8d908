/*
 * Reads sales stock movements of one goods item between two dates as LSInvoicingStock objects.
 * querySellGoodsStocks fetches the SQL by key, binds goodsId twice and then the two formatted
 * dates, and maps each row by lowercased column name. The bean's ID comes from the activityid
 * column, and only rows where it is above zero are returned. Any failure after the statement is
 * prepared yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class SellGoodsStockQuery extends SQLiteJob {
    final Database store;
    /**
     * Bound to both the first and second placeholders.
     */
    final int goodsId;
    final Date startDate;
    final Date endDate;

    SellGoodsStockQuery(Database store, int goodsId, Date startDate, Date endDate) {
        this.store = store;
        this.goodsId = goodsId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return querySellGoodsStocks(db);
    }

    protected ArrayList querySellGoodsStocks(SQLiteConnection db) throws SQLiteException {
        ArrayList array = new ArrayList();

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(store.tableName, "listJXCProfitSellGoodsStockBetween"));
        ArrayList paramsArray = new ArrayList();
        ArrayList params = new ArrayList();
        // Parameters are positional: goodsId fills placeholders 1 and 2, and the formatted dates
        // fill 3 and 4.
        params.add(Integer.valueOf(goodsId));
        params.add(Integer.valueOf(goodsId));
        params.add(DateFormatter.getInstance().formatDateTime(startDate));
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        paramsArray.add(params);

        for (int i = 0; i < sqls.size(); i++) {
            String sql = (String)sqls.get(i);
            // prepare is outside the try, so its exception reaches the caller instead of producing
            // an empty list.
            SQLiteStatement st = db.prepare(sql);
            try {
                params = (ArrayList)paramsArray.get(i);
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); ++j) {
                        Object param = params.get(j);
                        // Exact-class dispatch to the matching bind overload, using j + 1 because
                        // SQLite placeholders start at 1.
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
                    // The index map is built on the first row only, from lowercased column names.
                    if (nameMap.size() == 0) {
                        for (int nameIndex = 0; nameIndex < st.columnCount(); ++nameIndex) {
                            nameMap.put(st.getColumnName(nameIndex).toLowerCase(), Integer.valueOf(nameIndex));
                        }
                    }
                    LSInvoicingStock o = new LSInvoicingStock();

                    // NULL skips the setter. A missing column makes the unboxing throw, and the
                    // catch then empties the list.
                    if (!st.columnNull(((Integer) nameMap.get("goodsid")).intValue())) {
                        o.setGoodsID(st.columnInt(((Integer) nameMap.get("goodsid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("stockdate")).intValue())) {
                        // An unparsable stockdate leaves stockDate unset.
                        Date d = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer) nameMap.get("stockdate")).intValue()));
                        if (d != null) {
                            o.setStockDate(d);
                        }
                    }

                    if (!st.columnNull(((Integer) nameMap.get("transid")).intValue())) {
                        o.setTransID(st.columnInt(((Integer) nameMap.get("transid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("quantity")).intValue())) {
                        o.setQuantity(st.columnDouble(((Integer) nameMap.get("quantity")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("price")).intValue())) {
                        o.setPrice(st.columnDouble(((Integer) nameMap.get("price")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("discount")).intValue())) {
                        o.setDiscount(st.columnDouble(((Integer) nameMap.get("discount")).intValue()));
                    }

                    // The changevalue column, not one named stockcount, fills stockCount.
                    if (!st.columnNull(((Integer) nameMap.get("changevalue")).intValue())) {
                        o.setStockCount(st.columnDouble(((Integer) nameMap.get("changevalue")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("costs")).intValue())) {
                        o.setCosts(st.columnDouble(((Integer) nameMap.get("costs")).intValue()));
                    }

                    // activityid becomes the bean's ID, so the filter below keeps a row only when
                    // its activityid is above zero. For example, activityid 0 drops the row even
                    // if transid is set.
                    if (!st.columnNull(((Integer) nameMap.get("activityid")).intValue())) {
                        o.setID(st.columnInt(((Integer) nameMap.get("activityid")).intValue()));
                    }

                    if (o.getID() > 0) {
                        array.add(o);
                    }

                }

            } catch (Exception e) {
                // Any exception discards the rows already gathered and ends the loop.
                array.clear();
                break;
            }
            finally {
                // Frees the statement on success and on failure.
                st.dispose();
            }
        }

        return array;

    }


}
