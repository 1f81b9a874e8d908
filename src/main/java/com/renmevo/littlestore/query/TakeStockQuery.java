/*
 * Loads stock-taking records with their goods within a date range, via the SQL registered under
 * "listOfTakeStockBetween". readTakeStocks binds the two formatted dates. It then folds adjacent
 * rows with the same id into one LSTransRecordWithGoods, carrying total, date, memo, order key and
 * the storage id as its structure id. Each row adds an LSInvoicingStock: the end stock count goes
 * to quantity, the change value to stockCount, and costs to costs. Any exception while binding or
 * reading returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TakeStockQuery extends SQLiteJob {

    final Database database;

    final Date startDate;
    final Date endDate;

    TakeStockQuery(Database database,
                   Date startDate,
                   Date endDate) {
        this.database = database;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return this.readTakeStocks(connection);
    }

    protected ArrayList readTakeStocks(SQLiteConnection connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.database.getString(this.database.tableName, "listOfTakeStockBetween"));

        ArrayList<ArrayList> argsArray = new ArrayList();

        // The two values fill the statement's placeholders in order: start, then end.
        ArrayList args0 = new ArrayList();
        args0.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        args0.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        argsArray.add(args0);

        for (int i = 0; i < sqlArray.size(); i++) {
            String sql = sqlArray.get(i);
            // Outside the try, so a failure to prepare propagates from the job rather than
            // producing an empty list.
            SQLiteStatement st = connection.prepare(sql);
            try {
                ArrayList curArgs = argsArray.get(i);
                if (curArgs.size() > 0) {
                    for (int j = 0; j < curArgs.size(); j++) {
                        Object arg = curArgs.get(j);
                        // j + 1 because statement parameters count from 1; values of unlisted
                        // classes are skipped without binding.
                        if (arg.getClass().equals(Integer.class))
                            st.bind(j + 1, (Integer) arg);
                        else if (arg.getClass().equals(Long.class))
                            st.bind(j + 1, (Long) arg);
                        else if (arg.getClass().equals(Double.class))
                            st.bind(j + 1, (Double) arg);
                        else if (arg.getClass().equals(String.class))
                            st.bind(j + 1, (String) arg);
                    }
                }
                HashMap<String, Integer> columns = new HashMap<String, Integer>();
                int currTransID = 0;
                LSTransRecordWithGoods currObj = null;
                while (st.step()) {
                    // Read once from the first row and keyed in lower case; a missing column name
                    // yields null from columns.get, whose unboxing throws and empties the result.
                    if (columns.size() == 0) {
                        for (int j = 0; j < st.columnCount(); j++) {
                            String columnName = st.getColumnName(j);
                            columns.put(columnName.toLowerCase(), j);
                        }
                    }
                    int newTransID = 0;
                    // Null reads as 0, equal to the starting currTransID, so rows before the first
                    // non-zero id open no record and their goods are discarded at the null check.
                    if (!st.columnNull(columns.get("id")))
                        newTransID = st.columnInt(columns.get("id"));

                    // consecutive rows with the same id are goods of one record
                    if (currTransID != newTransID) {
                        // Adjacent rows only: ids 8, 8, 9 make two records, the first with two
                        // goods, while 8, 9, 8 would make three.
                        currTransID = newTransID;

                        currObj = new LSTransRecordWithGoods();

                        currObj.setFlowId(newTransID);

                        result.add(currObj);

                        if (!st.columnNull(columns.get("total")))
                            currObj.setTotal(st.columnDouble(columns.get("total")));

                        if (!st.columnNull(columns.get("transdate"))) {
                            Date date = DateFormatter.getInstance().parseDateTime(st.columnString(columns.get("transdate")));
                            if (null != date) {
                                currObj.setTransDate(date);
                            }
                        }

                        if (!st.columnNull(columns.get("memo")))
                            currObj.setMemo(st.columnString(columns.get("memo")));

                        if (!st.columnNull(columns.get("orderkey")))
                            currObj.setOrderKey(st.columnString(columns.get("orderkey")));

                        // Here the structure id comes from the row's storage id, not from a
                        // constructor argument.
                        if (!st.columnNull(columns.get("storageid")))
                            currObj.setStructureId(st.columnInt(columns.get("storageid")));
                    }

                    LSInvoicingStock obj = new LSInvoicingStock();

                    if (!st.columnNull(columns.get("goodsid")))
                        obj.setGoodsID(st.columnInt(columns.get("goodsid")));

                    // This mapping differs from the other queries: quantity holds the counted end
                    // stock and stockCount holds the change.
                    if (!st.columnNull(columns.get("endstockcount")))
                        obj.setQuantity(st.columnDouble(columns.get("endstockcount")));

                    if (!st.columnNull(columns.get("changevalue")))
                        obj.setStockCount(st.columnDouble(columns.get("changevalue")));

                    if (!st.columnNull(columns.get("costs")))
                        obj.setCosts(st.columnDouble(columns.get("costs")));

                    if (currObj != null) {
                        currObj.getElements().add(obj);
                    }
                }
            } catch (Exception ex) {
                // Drops partial records and stops; finally still disposes the statement.
                result.clear();
                break;
            } finally {
                st.dispose();
            }
        }

        return result;
    }
}
