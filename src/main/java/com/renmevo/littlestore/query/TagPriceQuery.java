/*
 * Reads price items within a date range as a sqlite4java job, using the SQL registered under
 * "listOfTagPriceBetween" for the database's table. readTagPrices binds the formatted start and
 * end dates and turns each result row into one LSTagForPriceItem, with no grouping across rows.
 * Any exception while binding or reading returns an empty list instead of a partial one.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTagForPriceItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TagPriceQuery extends SQLiteJob {

    final Database database;

    final Date startDate;
    final Date endDate;

    TagPriceQuery(Database database,
                  Date startDate,
                  Date endDate) {
        this.database = database;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return this.readTagPrices(connection);
    }

    protected ArrayList readTagPrices(SQLiteConnection connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.database.getString(this.database.tableName, "listOfTagPriceBetween"));

        ArrayList<ArrayList> argsArray = new ArrayList();

        // Start then end, as date-time strings, matching the statement's two placeholders in
        // order.
        ArrayList args0 = new ArrayList();
        args0.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        args0.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        argsArray.add(args0);

        for (int i = 0; i < sqlArray.size(); i++) {
            String sql = sqlArray.get(i);
            // Preparation sits outside the try, so an SQLiteException here leaves the method
            // instead of clearing the result.
            SQLiteStatement st = connection.prepare(sql);
            try {
                ArrayList curArgs = argsArray.get(i);
                if (curArgs.size() > 0) {
                    for (int j = 0; j < curArgs.size(); j++) {
                        Object arg = curArgs.get(j);
                        // Placeholders are numbered from 1, hence j + 1; a value of any other
                        // class is not bound.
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

                while (st.step()) {
                    // Positions come from the first row, keyed by lower-cased name; if the query
                    // lacks a looked-up column, columns.get returns null and unboxing it throws,
                    // which empties the result.
                    if (columns.size() == 0) {
                        for (int j = 0; j < st.columnCount(); j++) {
                            String columnName = st.getColumnName(j);
                            columns.put(columnName.toLowerCase(), j);
                        }
                    }

                    // Each field keeps the item's default when its column is null.
                    LSTagForPriceItem obj = new LSTagForPriceItem();

                    if (!st.columnNull(columns.get("id")))
                        obj.setID(st.columnInt(columns.get("id")));

                    if (!st.columnNull(columns.get("transid")))
                        obj.setTransID(st.columnInt(columns.get("transid")));

                    if (!st.columnNull(columns.get("taggoodsid")))
                        obj.setTagGoodsID(st.columnInt(columns.get("taggoodsid")));

                    if (!st.columnNull(columns.get("price")))
                        obj.setPrice(st.columnDouble(columns.get("price")));

                    if (!st.columnNull(columns.get("quantity")))
                        obj.setQuantity(st.columnDouble(columns.get("quantity")));

                    result.add(obj);
                }
            } catch (Exception ex) {
                // Clears everything gathered so far and stops; finally still disposes the
                // statement.
                result.clear();
                break;
            } finally {
                st.dispose();
            }
        }

        return result;
    }
}
