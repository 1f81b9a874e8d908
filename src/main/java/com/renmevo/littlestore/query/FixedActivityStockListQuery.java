/*
 * Reads stock movements for one fixed-asset activity between two dates and returns them as
 * LSFixedTrans objects. queryFixedActivityStocks looks up the SQL by key under store.tableName,
 * binds activityId and the two formatted dates as the first three placeholders, then maps each row
 * by lowercased column name. The bean's ID comes from the transid column. Every kept bean gets
 * activityId from this job rather than from the row. Any failure after preparing the statement
 * yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedActivityStockListQuery extends SQLiteJob {
    final Database store;
    /**
     * Bound as the first placeholder and also copied onto every returned bean.
     */
    final int activityId;
    final Date startDate;
    final Date endDate;

    FixedActivityStockListQuery(Database store, int activityId, Date startDate, Date endDate) {
        this.store = store;
        this.activityId = activityId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Entry point for the sqlite4java job framework; returns the list built below.
     */
    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryFixedActivityStocks(db);
    }

    protected ArrayList queryFixedActivityStocks(SQLiteConnection db) throws SQLiteException {
        ArrayList array = new ArrayList();

        ArrayList sqls = new ArrayList();
        // sqls and paramsArray are parallel lists: statement i binds parameter list i, with one
        // entry each here.
        sqls.add(BaseDao.database.getString(store.tableName, "listFixedActivityStockBetween"));
        ArrayList paramsArray = new ArrayList();
        ArrayList params = new ArrayList();
        params.add(Integer.valueOf(activityId));
        params.add(DateFormatter.getInstance().formatDateTime(startDate));
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        paramsArray.add(params);

        for (int i = 0; i < sqls.size(); i++) {
            String sql = (String)sqls.get(i);
            // A SQLiteException from prepare is thrown to the caller, since it happens before the
            // try.
            SQLiteStatement st = db.prepare(sql);
            try {
                params = (ArrayList)paramsArray.get(i);
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); ++j) {
                        Object param = params.get(j);
                        // Matches exact boxed classes, and the bind index is j + 1 because SQLite
                        // numbers placeholders from 1; values of any other class stay unbound.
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
                    // The index map is built once, from the first row, and reused for every later
                    // row of the same statement.
                    if (nameMap.size() == 0) {
                        for (int nameIndex = 0; nameIndex < st.columnCount(); ++nameIndex) {
                            nameMap.put(st.getColumnName(nameIndex).toLowerCase(), Integer.valueOf(nameIndex));
                        }
                    }
                    LSFixedTrans o = new LSFixedTrans();
                    // Every listed column must exist in the result: a missing one gives a null map
                    // entry whose unboxing throws, and the catch then empties the whole list. NULL
                    // values only skip the setter.
                    if (!st.columnNull(((Integer) nameMap.get("assetsid")).intValue())) {
                        o.setAssetsID(st.columnInt(((Integer) nameMap.get("assetsid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("batchid")).intValue())) {
                        o.setBatchID(st.columnInt(((Integer) nameMap.get("batchid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("stockdate")).intValue())) {
                        // An unparsable stockdate leaves stockDate unset instead of dropping the
                        // row.
                        Date d = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer) nameMap.get("stockdate")).intValue()));
                        if (d != null) {
                            o.setStockDate(d);
                        }
                    }

                    // transid, not a column named id, becomes the bean's ID, and that ID decides
                    // below whether the row is kept.
                    if (!st.columnNull(((Integer) nameMap.get("transid")).intValue())) {
                        o.setID(st.columnInt(((Integer) nameMap.get("transid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("quantity")).intValue())) {
                        o.setQuantity(st.columnDouble(((Integer) nameMap.get("quantity")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("price")).intValue())) {
                        o.setPrice(st.columnDouble(((Integer) nameMap.get("price")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("stockcount")).intValue())) {
                        o.setStockCount(st.columnDouble(((Integer) nameMap.get("stockcount")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("batchmonths")).intValue())) {
                        o.setBatchMonths(st.columnInt(((Integer) nameMap.get("batchmonths")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("batchamount")).intValue())) {
                        o.setBatchAmount(st.columnDouble(((Integer) nameMap.get("batchamount")).intValue()));
                    }

                    // Taken from the job's field; no activity column is read from the row.
                    o.setActivityID(activityId);
                    // For example, a row with transid 0 is skipped, while one with transid 42 is
                    // added.
                    if (o.getID() > 0) {
                        array.add(o);
                    }

                }

            } catch (Exception e) {
                // Clears the rows already gathered and leaves the loop on any exception, so
                // callers never see a partial list.
                array.clear();
                break;
            }
            finally {
                // Frees the statement on success and on failure alike.
                st.dispose();
            }
        }

        return array;

    }


}
