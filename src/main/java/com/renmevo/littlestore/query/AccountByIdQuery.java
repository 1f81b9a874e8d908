/*
 * Runs as a sqlite4java job that loads the rows for one integer key. It fetches the "GetByKey" SQL
 * text for the owner's table from BaseDao.database and binds the key as the only parameter. It
 * then hands the bound statement and the result list to InvoicingTransDao.readTrans. job() returns
 * that list, which is empty if anything fails after the statement is prepared.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;

import java.util.ArrayList;

class AccountByIdQuery extends com.almworks.sqlite4java.SQLiteJob
{
    final InvoicingTransDao owner;
    final int key;

    AccountByIdQuery(InvoicingTransDao owner, int key)
    {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected Object job(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        return loadRows(connection);
    }

    protected ArrayList loadRows(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        // The SQL is chosen by the owner's tableName plus the key "GetByKey", so the same job runs
        // different SQL for different owners.
        String sqlConfig = BaseDao.database.getString(owner.tableName, "GetByKey");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        // Each SQL string has one value list at the same index, so sqlList.get(idx) pairs with
        // sqlValuesList.get(idx). The int key autoboxes to Integer, so it is bound at position 1
        // as an int.
        ArrayList sqlValues = new ArrayList();
        sqlValues.add(key);
        sqlValuesList.add(sqlValues);

        //run sql commands with values
        for (int idx = 0; idx < sqlList.size(); idx++)
        {
            String sql = (String)sqlList.get(idx);
            // prepare sits outside the try, so a SQLiteException here propagates out of job()
            // instead of being turned into an empty list.
            com.almworks.sqlite4java.SQLiteStatement recordSet = connection.prepare(sql);
            try
            {
                ArrayList values = (ArrayList)sqlValuesList.get(idx);
                if (values.size() > 0)
                {
                    for (int paraidx = 0; paraidx < values.size(); paraidx++)
                    {
                        Object value = values.get(paraidx);
                        // Placeholders are numbered from 1, hence paraidx + 1. Types are matched
                        // by exact class, so a value of any other type (for example a Float) is
                        // skipped and stays unbound.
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

                // Stepping through the rows is left to readTrans. This job only prepares and binds
                // the statement.
                InvoicingTransDao.readTrans(recordSet, rows);
            } catch (Exception e)
            {
                    // Any failure while binding or reading throws away rows already read and stops
                    // the loop, so the caller gets an empty list, never a partial one.
                    rows.clear();
                    break;
            } finally
            {
                // The finally block disposes the native statement on both the normal path and the
                // failure path.
                recordSet.dispose();
            }
        }
        return rows;
    }
}
