/*
 * Runs the listAdjustDebitCreditBetween SQL with a start and end date as a sqlite4java job and
 * returns LSAdjustDebitCredit beans. runQuery loads the SQL text for the context's table and binds
 * the two formatted dates to slots 1 and 2. It then steps the rows and copies every non-NULL
 * column by lower-cased name onto a fresh bean. Rows without a positive id are left out. An
 * exception after prepare produces an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjustDebitCreditListQuery extends SQLiteJob {
    /**
     * Its tableName selects the set of SQL text that getString reads from.
     */
    final Database context;
    /**
     * Bound as formatted date-time text, start in slot 1 and end in slot 2.
     */
    final Date startDate, endDate;

    AdjustDebitCreditListQuery(Database context, Date startDate, Date endDate){
        super();
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException{
        // This is the entry point that the sqlite4java queue invokes; it returns the list built by
        // runQuery.
        return runQuery(db);
    }

    protected ArrayList<LSAdjustDebitCredit> runQuery(SQLiteConnection db) throws SQLiteException {
        ArrayList<LSAdjustDebitCredit> result = new ArrayList<LSAdjustDebitCredit>();

        ArrayList<String> sqlList = new ArrayList<String>();
        sqlList.add(BaseDao.database.getString(context.tableName, "listAdjustDebitCreditBetween"));

        // One parameter list per SQL string, matched by index.
        ArrayList<ArrayList<Object>> paramList = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        params.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        paramList.add(params);

        for(int sqlIndex=0; sqlIndex < sqlList.size(); sqlIndex++){
            // A prepare failure propagates as SQLiteException, because it happens before the try.
            SQLiteStatement stm = db.prepare(sqlList.get(sqlIndex));
            try{
                // bind each parameter by its boxed type, 1-based
                ArrayList<Object> theParams = paramList.get(sqlIndex);
                // Both parameters here are formatted date strings, so each one binds through the
                // String branch; slots are 1-based.
                if(theParams.size() > 0){
                    for(int pi=0; pi < theParams.size(); pi++){
                        Object o = theParams.get(pi);
                        if(o.getClass().equals(Integer.class)){
                            stm.bind(pi+1, (Integer)o);
                        }
                        else if(o.getClass().equals(Long.class)){
                            stm.bind(pi+1, (Long)o);
                        }
                        else if(o.getClass().equals(Double.class)){
                            stm.bind(pi+1, (Double)o);
                        }
                        else if(o.getClass().equals(String.class)){
                            stm.bind(pi + 1, (String)o);
                        }
                    }
                }

                // lower-cased column name -> column index, filled on the first row
                HashMap<String, Integer> columns = new HashMap<String, Integer>();
                // The loop ends when step returns false; with no rows, the result stays empty.
                while(stm.step()) {
                    // Column indexes are mapped once, by lower-cased name, and reused for every
                    // later row.
                    if(columns.size() == 0){
                        for (int c = 0; c < stm.columnCount(); c++){
                            columns.put(stm.getColumnName(c).toLowerCase(), c);
                        }
                    }

                    LSAdjustDebitCredit item = new LSAdjustDebitCredit();

                    // A NULL column is skipped and the bean keeps its default. A column name
                    // missing from the result throws on unboxing, and the catch turns that into an
                    // empty list.
                    if(!stm.columnNull(columns.get("id"))) item.setID(stm.columnInt(columns.get("id")));
                    if(!stm.columnNull(columns.get("activityid"))) item.setActivityID(stm.columnInt(columns.get("activityid")));
                    if(!stm.columnNull(columns.get("transdate"))) {
                        // The text is parsed by the formatter that produced the bound dates; a
                        // null parse leaves the date unset.
                        Date d = DateFormatter.getInstance().parseDateTime(stm.columnString(columns.get("transdate")));
                        if (d != null) {
                            item.setTransDate(d);
                        }
                    }
                    if(!stm.columnNull(columns.get("amount"))) item.setAmount(stm.columnDouble(columns.get("amount")));
                    if(!stm.columnNull(columns.get("structureid"))) item.setStructureID(stm.columnInt(columns.get("structureid")));
                    if(!stm.columnNull(columns.get("memo"))) item.setMemo(stm.columnString(columns.get("memo")));

                    // Only beans with a positive getID() are kept.
                    if(item.getID() > 0){
                        result.add(item);
                    }
                }
            }
            catch (Exception e){
                // Discards any rows already collected and stops the loop, so a failure never
                // returns a partial list.
                result.clear();
                break;
            }
            finally {
                // The statement is disposed whether or not an exception occurred.
                stm.dispose();
            }
        }

        return result;
    }
}
