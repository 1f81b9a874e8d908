/*
 * Answers, on an SQLiteQueue worker, whether a structure row is still referenced elsewhere. It
 * fetches the table's "Used" SQL through BaseDao.database, binds the same id to positions 1 to 6,
 * and returns true as soon as the query yields a row. StructureDao.isUsed builds this job and
 * blocks on its result. A failure while binding or stepping is reported as true, so callers treat
 * an unknown answer as "in use" and do not go ahead with a delete.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class CheckStructureUsedJob extends SQLiteJob {
    /**
     * Supplies tableName, which selects the SQL set the "Used" text is read from.
     */
    final StructureDao dao;
    final int id;

    CheckStructureUsedJob(StructureDao base, int targetID)
    {
        dao = base;
        id = targetID;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return checkStructureUsed(connection);
    }

    /**
     * Works through parallel lists, pairing SQL text i with parameter list i. There is one
     * statement here, so the loop runs once and the boxed result is the outcome of a single
     * step().
     */
    protected Boolean checkStructureUsed(SQLiteConnection connection) throws SQLiteException {
        boolean result = false;
        ArrayList sqlTexts = new ArrayList();
        sqlTexts.add(BaseDao.database.getString(dao.tableName, "Used"));
        ArrayList paramSets = new ArrayList();
        ArrayList params = new ArrayList();
        // The id is added six times because each placeholder of the Used query is bound
        // positionally from this list. If the statement has fewer than six placeholders, binding
        // past its last one throws, and the catch below turns that into true.
        params.add(Integer.valueOf(id));
        params.add(Integer.valueOf(id));
        params.add(Integer.valueOf(id));
        params.add(Integer.valueOf(id));
        params.add(Integer.valueOf(id));
        params.add(Integer.valueOf(id));
        paramSets.add(params);
        SQLiteStatement select;
        boolean error=false;
        for(int i = 0; i<sqlTexts.size(); i++)
        {
            // prepare sits outside the try, so a bad SQL text propagates as SQLiteException out of
            // job() instead of setting the error flag.
            select = connection.prepare((String)sqlTexts.get(i));
            try
            {
                // Once one statement has found a row, later statements are skipped. On the first
                // pass result is still false, so the check always runs.
                if(!result)
                {
                    ArrayList paramlist = (ArrayList)paramSets.get(i);
                    if(paramlist.size() > 0)
                    {
                        for(int j = 0; j< paramlist.size(); j++)
                        {
                            Object obj = paramlist.get(j);
                            // Types are matched by exact class, and a value of any other type is
                            // left unbound. A null element throws on getClass(), which is caught
                            // below and reported as used.
                            if(obj.getClass().equals(java.lang.Integer.class)) {
                                // SQLite parameter positions start at 1, so list index 0 binds to
                                // ?1.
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
                    // any returned row means the structure is referenced
                    result = select.step();
                }
            }
            catch (Exception localException)
            {
                error = true;
                break;
            }
            finally
            {
                // Runs on both success and failure, so the native statement is released before the
                // next iteration or the break.
                select.dispose();
            }
        }
        // Errors map to "used" rather than "unused". For example, a schema mismatch makes isUsed
        // answer true for id 7 even when nothing refers to it.
        if(error) {
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
