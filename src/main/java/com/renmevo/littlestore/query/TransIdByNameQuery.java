/*
 * Runs as a job that finds one trans id by name, using the owner's "GetByName" SQL with the name
 * as its single parameter. It steps through rows until a positive transid appears and stops there.
 * The result list holds exactly one Integer: the id found, or the last value seen, or 0 if no row
 * sets one. The same one-element list comes back when reading fails partway.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;

class TransIdByNameQuery extends com.almworks.sqlite4java.SQLiteJob
{
    final InvoicingTransDao owner;
    /**
     * Bound as a String. A null name throws on getClass() inside the try, so the job returns a
     * list holding 0.
     */
    final String name;

    TransIdByNameQuery(InvoicingTransDao owner, String name)
    {
        this.owner = owner;
        this.name = name;
    }

    @Override
    protected Object job(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        return loadTransId(connection);
    }

    protected ArrayList loadTransId(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        // Starts at 0, so no rows, or only NULL transids, leave the answer 0.
        Integer result = 0;
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        String sqlConfig = BaseDao.database.getString(owner.tableName, "GetByName");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        ArrayList sqlValues = new ArrayList();
        sqlValues.add(name);
        sqlValuesList.add(sqlValues);

        //run sql commands with values
        for (int idx = 0; idx < sqlList.size(); idx++)
        {
            String sql = (String)sqlList.get(idx);
            com.almworks.sqlite4java.SQLiteStatement recordSet = connection.prepare(sql);
            try
            {
                ArrayList values = (ArrayList)sqlValuesList.get(idx);
                if (values.size() > 0)
                {
                    for (int paraidx = 0; paraidx < values.size(); paraidx++)
                    {
                        Object value = values.get(paraidx);
                        // Binds by exact class at 1-based positions. Here the one value is a
                        // String at position 1.
                        if (value.getClass().equals(Integer.class))
                            recordSet.bind((paraidx + 1), ((Integer)value).intValue());
                        else if (value.getClass().equals(Long.class))
                            recordSet.bind((paraidx + 1), ((Long)value).longValue());
                        else if (value.getClass().equals(Double.class))
                            recordSet.bind((paraidx + 1), ((Double)value).doubleValue());
                        else if (value.getClass().equals(String.class))
                            recordSet.bind((paraidx + 1), (String)value); 
                    }
                }

                // Local column map, filled from the first row.
                HashMap colIdxMap = new HashMap();

                while (recordSet.step())
                {
                    if (colIdxMap.size() == 0)
                    {
                        //build map if there is first row
                        for (int i = 0; i < recordSet.columnCount(); i++)
                        {
                            String col = recordSet.getColumnName(i);
                            colIdxMap.put(col.toLowerCase(), i);
                        }
                    }
                    // A NULL transid keeps the value from the previous row. For example, rows 0,
                    // NULL, 5 give result 0, then 0, then 5.
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("transid")).intValue()))
                        result = recordSet.columnInt(((Integer)colIdxMap.get("transid")).intValue());
                    // Stops at the first positive id, so later rows are never read. If no row is
                    // positive, the last non-NULL value is kept, which may be 0 or negative.
                    if (result > 0)
                    {
                            break;
                    }
                }
            } catch (Exception e)
            {
                // Even on failure, the list gets the value reached so far, so it always has one
                // element. A prepare failure is different, because it happens outside the try and
                // propagates.
                rows.add(result);
                return rows;
            } finally
            {
                recordSet.dispose();
            }
        }
        // The only SQL string has been processed, so this adds the single result element.
        rows.add(result);
        return rows;
    }
}
