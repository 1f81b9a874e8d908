/*
 * Reads per-goods sales totals for one account over a time window and returns one LSInvoicingStock
 * per row. The SQL is chosen by table name and key and bound with the account id and two formatted
 * dates. For each row, quantity and amount are read first and the unit cost is derived from them,
 * while the costs column is copied as is. A failure while binding or stepping leaves an empty
 * list.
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

class GoodsSellProfitQuery extends SQLiteJob {
    final int accountId;
    final Date startDate;
    final Date endDate;
    /**
     * Only tableName is read from it, to pick the SQL text.
     */
    final Database store;

    GoodsSellProfitQuery(Database store, int accountId, Date startDate, Date endDate) {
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
        sqlKeys.add(BaseDao.database.getString(this.store.tableName, "statJXCProfitSellGroupGoodsWithStructBetween"));

        ArrayList vars = new ArrayList();
        ArrayList var1 = new ArrayList();
        var1.add(this.accountId);
        // The bind order is account id, then start, then end, filling placeholders 1 to 3.
        var1.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        var1.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        vars.add(var1);

        for(int i=0; i<sqlKeys.size(); i++) {
            // prepare is outside the try, so its SQLiteException reaches the caller instead of
            // clearing the result.
            SQLiteStatement statement = connection.prepare((String)(sqlKeys.get(i)));
            try
            {
                ArrayList sqlVars = (ArrayList) vars.get(i);
                if (sqlVars.size()>0)
                {
                    for (int j=0; j<sqlVars.size(); j++) {
                        Object value = sqlVars.get(j);
                        // Dispatch is on the exact boxed class at 1-based positions, and values of
                        // any other class are skipped.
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
                    // Columns are indexed once, on the first row, by lower-cased name, and no rows
                    // means an empty result.
                    if (indexes.size()==0)
                    {
                        for (int j=0; j<statement.columnCount(); j++)
                        {
                            indexes.put(statement.getColumnName(j).toLowerCase(), j);
                        }
                    }
                    LSInvoicingStock item  = new LSInvoicingStock();
                    // NULL columns leave the item's defaults in place.
                    if (!statement.columnNull((Integer)indexes.get("goodsid"))) item.setGoodsID(statement.columnInt((Integer)indexes.get("goodsid")));
                    if (!statement.columnNull((Integer)indexes.get("q"))) item.setQuantity(statement.columnDouble((Integer)indexes.get("q")));
                    if (!statement.columnNull((Integer)indexes.get("m"))) item.setPrice(statement.columnDouble((Integer)indexes.get("m")));
                    // cost is the amount per unit, so m 120 with q 4 gives 30. A zero quantity
                    // yields 0 instead of dividing by zero, and this line must run after q and m
                    // are read.
                    if (item.getQuantity()==0) item.setCost(0); else item.setCost(item.getPrice()/item.getQuantity());
                    // costs is copied from its own column and does not depend on the derived cost.
                    if (!statement.columnNull((Integer)indexes.get("costs"))) item.setCosts(statement.columnDouble((Integer)indexes.get("costs")));
                    result.add(item);
                }
            }
            catch (Exception e)
            {
                // Rows collected before the failure are discarded, so callers get all rows or
                // none.
                result.clear();
                break;
            }
            finally
            {
                statement.dispose();
            }
        }

        return result;
    }
}
