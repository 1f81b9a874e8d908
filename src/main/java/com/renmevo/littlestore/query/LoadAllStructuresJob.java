/*
 * Reads every structure row with the table's "GetList" SQL and maps each row to an LSStructure
 * through StructureDao.readStructures. StructureDao.query submits it and copies the returned list.
 * It uses the same prepare, bind and dispose loop as the other load jobs, but binds nothing. Any
 * failure after prepare yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class LoadAllStructuresJob extends SQLiteJob {
    final StructureDao dao;

    LoadAllStructuresJob(StructureDao base)
    {
        dao = base;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return loadAllStructures(connection);
    }

    /**
     * Rows are collected into one list that is built up across all SQL texts, of which there is
     * one here.
     */
    protected ArrayList loadAllStructures(SQLiteConnection connection) throws SQLiteException {
        ArrayList results = new ArrayList();

        ArrayList sqlTexts = new ArrayList();
        sqlTexts.add(BaseDao.database.getString(dao.tableName, "GetList"));
        ArrayList paramSets = new ArrayList();
        ArrayList params = new ArrayList();

        // The list is empty but still added, so that paramSets.get(0) exists for the single
        // statement. With size 0 the binding block is skipped.
        paramSets.add(params);
        SQLiteStatement select;
        boolean error=false;
        for(int i = 0; i<sqlTexts.size(); i++)
        {
            // A prepare failure is not caught here and propagates out of job() as SQLiteException.
            select = connection.prepare((String)sqlTexts.get(i));
            try
            {
                ArrayList paramlist = (ArrayList)paramSets.get(i);
                if(paramlist.size() > 0)
                {
                    for(int j = 0; j< paramlist.size(); j++)
                    {
                        Object obj = paramlist.get(j);
                        if(obj.getClass().equals(java.lang.Integer.class)) {
                            select.bind(j + 1, ((Integer) obj).intValue());
                        }
                        else
                        if(obj.getClass().equals(java.lang.Long.class)) {
                            select.bind(j + 1, ((Long) obj).longValue());
                        }
                        else
                        if(obj.getClass().equals(java.lang.Double.class)) {
                            select.bind(j + 1, ((Double) obj).doubleValue());
                        }
                        else
                        if(obj.getClass().equals(java.lang.String.class)) {
                            select.bind(j + 1, (String) obj);
                        }
                    }
                }
                // Steps the statement until it is exhausted, appending one LSStructure per row. On
                // the first call ever it also fills StructureDao's static column map from this
                // statement.
                StructureDao.readStructures(select, results);
            }
            catch (Exception localException)
            {
                error = true;
                break;
            }
            finally
            {
                // Disposes the statement whether reading finished or threw.
                select.dispose();
            }
        }
        // Rows read before a failure are discarded, so the caller cannot tell "no rows" from "read
        // error". Both give an empty list.
        if(error) {
            results.clear();
        }
        return results;
    }
}
