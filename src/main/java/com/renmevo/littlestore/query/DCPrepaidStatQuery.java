/*
 * Sums prepaid balance changes for one account over a time window, sorting each row into one of
 * three totals by its activity id. The SQL text is chosen by table name and key and bound with the
 * account id twice and two formatted dates. The returned list holds exactly three Doubles in the
 * order decrease, increase and other, or it is empty if binding or stepping fails.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class DCPrepaidStatQuery extends SQLiteJob {
    final int accountId;
    final Date startDate;
    final Date endDate;
    /**
     * Only tableName is read from it, to select the SQL text.
     */
    final Database store;

    DCPrepaidStatQuery(Database store, int accountId, Date startDate, Date endDate) {
        super();
        this.store = store;
        this.accountId = accountId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection connection)
            throws SQLiteException {
        return query(connection);
    }

    protected ArrayList query(SQLiteConnection connection) throws SQLiteException{
        ArrayList result = new ArrayList();
        ArrayList sqlKeys = new ArrayList();
        sqlKeys.add(BaseDao.database.getString(this.store.tableName, "statDCPrepaidBetween"));

        ArrayList vars = new ArrayList();
        ArrayList var1 = new ArrayList();
        var1.add(this.accountId);
        // accountId fills placeholders 1 and 2 and the dates fill 3 and 4, matching the
        // placeholder order of the SQL text.
        var1.add(this.accountId);
        var1.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        var1.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        vars.add(var1);

        // These are running totals across all rows, and each row feeds at most one of them.
        double balanceDec = 0;
        double balanceInc = 0;
        double balanceOther = 0;
        for(int i=0; i<sqlKeys.size(); i++) {
            // A prepare failure lies outside the try and reaches the caller as SQLiteException.
            SQLiteStatement statement = connection.prepare((String)(sqlKeys.get(i)));
            try
            {
                ArrayList sqlVars = (ArrayList) vars.get(i);
                if (sqlVars.size()>0)
                {
                    for (int j=0; j<sqlVars.size(); j++) {
                        Object value = sqlVars.get(j);
                        // Values are bound by exact class at 1-based positions, and values of
                        // other classes are skipped.
                        if (value.getClass().equals(Integer.class))
                            statement.bind(j + 1, (Integer) value);
                        else if (value.getClass().equals(Long.class))
                            statement.bind(j + 1, (Long) value);
                        else if (value.getClass().equals(Double.class))
                            statement.bind(j + 1, (Double) value);
                        else if (value.getClass().equals(String.class))
                            statement.bind(j + 1, (String) value);
                    }
                }

                HashMap indexes = new HashMap();
                while (statement.step())
                {
                    // Column positions are mapped once, on the first row, under lower-cased names.
                    if (indexes.size()==0)
                    {
                        for (int j=0; j<statement.columnCount(); j++)
                        {
                            indexes.put(statement.getColumnName(j).toLowerCase(), j);
                        }
                    }
                    // The item only carries balance and activity id between the read and the sums,
                    // and it is never added to result.
                    LSStatItem item  = new LSStatItem();
                    if (!statement.columnNull((Integer)indexes.get("balance"))) item.setBalance(statement.columnDouble((Integer)indexes.get("balance")));
                    if (!statement.columnNull((Integer)indexes.get("activityid"))) item.setCondition01(statement.columnInt((Integer)indexes.get("activityid")));
                    // A row with activity id 41 is subtracted, so a balance of -50 raises
                    // balanceDec by 50. A row with 42 is added to balanceInc, a row with 71, 62 or
                    // 64 goes to balanceOther, and any other id is ignored.
                    if (item.getCondition01()==41) balanceDec = balanceDec -item.getBalance();
                    if (item.getCondition01()==42) balanceInc = balanceInc+item.getBalance();
                    if (item.getCondition01()==71 || item.getCondition01()==62 || item.getCondition01()==64) balanceOther = balanceOther+item.getBalance();
                }
            }
            catch (Exception e)
            {
                result.clear();
                // This returns early instead of breaking, so the three totals are never appended,
                // and callers must handle a size of 0 as well as 3.
                return result;
            }
            finally
            {
                // finally runs before the early return, so the statement is released on the error
                // path too.
                statement.dispose();
            }
        }
        // The order is fixed: index 0 holds the decrease total, 1 the increase total and 2 the
        // other total, each autoboxed to Double.
        result.add(balanceDec);
        result.add(balanceInc);
        result.add(balanceOther);
        return result;
    }
}
