/*
 * Deletes the tag-for-price rows for one transaction by running the table's "Remove" SQL through
 * BaseDao.executeBatch, with one parameter. TagForPriceDao.remove creates this job only for
 * LSTransaction targets and waits on the boxed boolean it returns.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;

class DeleteTagForPriceJob extends SQLiteJob {
    final TagForPriceDao dao;
    final Object target;

    DeleteTagForPriceJob(TagForPriceDao base, Object o)
    {
        dao = base;
        target = o;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return deleteTagForPrice(connection);
    }

    protected Boolean deleteTagForPrice(SQLiteConnection connection) throws SQLiteException
    {
        boolean result = true;
        LSTransaction theRec = (LSTransaction)target;
        // The bound key is the transaction's id, not the id of any LSTagForPriceItem, so the
        // Remove SQL is filtered by transaction.
        int id = theRec.getID();
        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(dao.tableName, "Remove"));
        ArrayList paramSets = new ArrayList();
        ArrayList params = new ArrayList();
        params.add(Integer.valueOf(id));
        paramSets.add(params);

        // The result reflects only what executeBatch returns for this single statement.
        result = BaseDao.executeBatch(connection,sqls,paramSets);
        return Boolean.valueOf(result);
    }
}
