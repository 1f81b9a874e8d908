/*
 * Loads balances grouped by category for one account over a time window and returns them as
 * LSStatItemOfCategoryForClient items. The SQL text is selected by table name and key and bound
 * with the account id twice and two formatted dates. Each row becomes an item holding structure
 * id, category id and balance, and only items with a positive structure id are kept. A failure
 * while binding or stepping yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemOfCategoryForClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class IncomeProfitByCategoryQuery extends SQLiteJob {
    final int accountId;
    final Date startDate;
    final Date endDate;
    /**
     * Only tableName is read from it, to select the SQL text.
     */
    final Database store;

    IncomeProfitByCategoryQuery(Database store, int accountId, Date startDate, Date endDate) {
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
        sqlKeys.add(BaseDao.database.getString(this.store.tableName, "statIncomeProfitGroupByCategoryWithStructBetween"));

        ArrayList vars = new ArrayList();
        ArrayList var1 = new ArrayList();
        var1.add(this.accountId);
        // accountId fills placeholders 1 and 2 and the start and end dates fill 3 and 4, so the
        // add order must follow the SQL text.
        var1.add(this.accountId);
        var1.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        var1.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        vars.add(var1);

        for(int i=0; i<sqlKeys.size(); i++) {
            // prepare is outside the try, so its failure propagates to the caller as
            // SQLiteException.
            SQLiteStatement statement = connection.prepare((String)(sqlKeys.get(i)));
            try
            {
                ArrayList sqlVars = (ArrayList) vars.get(i);
                if (sqlVars.size()>0)
                {
                    for (int j=0; j<sqlVars.size(); j++) {
                        Object value = sqlVars.get(j);
                        // Values are bound by exact boxed class at 1-based positions, and other
                        // classes are skipped.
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
                    // The name-to-position map is filled once, from the first row, and it stays
                    // empty when no rows come back.
                    if (indexes.size()==0)
                    {
                        for (int j=0; j<statement.columnCount(); j++)
                        {
                            indexes.put(statement.getColumnName(j).toLowerCase(), j);
                        }
                    }
                    LSStatItemOfCategoryForClient item  = new LSStatItemOfCategoryForClient();
                    if (!statement.columnNull((Integer)indexes.get("structureid"))) item.setStructureID(statement.columnInt((Integer)indexes.get("structureid")));
                    // The objid column is stored as the category id.
                    if (!statement.columnNull((Integer)indexes.get("objid"))) item.setCategoryID(statement.columnInt((Integer)indexes.get("objid")));
                    if (!statement.columnNull((Integer)indexes.get("balance"))) item.setBalance(statement.columnDouble((Integer)indexes.get("balance")));
                    // Only rows whose structure id is above 0 are kept, so a row with structureid
                    // 0 or -1 is read but not added.
                    if (item.getStructureID()>0) result.add(item);
                }
            }
            catch (Exception e)
            {
                // Partial results are dropped, so the caller sees every qualifying row or none.
                result.clear();
                break;
            }
            finally
            {
                // This runs after success or failure, so the statement is always disposed.
                statement.dispose();
            }
        }

        return result;
    }
}
