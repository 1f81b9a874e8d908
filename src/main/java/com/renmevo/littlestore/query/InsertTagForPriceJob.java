/*
 * Inserts one price line for a tagged item. The transaction id, tagged goods id, price and
 * quantity are bound in that order to the table's "Add" SQL and run through BaseDao.executeBatch.
 * TagForPriceDao.add creates it only for objects whose class is exactly LSTagForPriceItem.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSTagForPriceItem;

import java.util.ArrayList;

class InsertTagForPriceJob extends SQLiteJob {
    final TagForPriceDao dao;
    final Object target;

    InsertTagForPriceJob(TagForPriceDao base, Object o)
    {
        dao = base;
        target = o;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return insertTagForPrice(connection);
    }

    protected Boolean insertTagForPrice(SQLiteConnection connection) throws SQLiteException
    {
        boolean result = true;
        // The cast holds because TagForPriceDao.add checks the exact class before building this
        // job.
        LSTagForPriceItem theRec = (LSTagForPriceItem)target;

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(dao.tableName, "Add"));
        ArrayList paramSets = new ArrayList();
        ArrayList params = new ArrayList();
        // The two ids go in as Integer and the price and quantity as Double. Their order here is
        // their binding order, so it must agree with the Add SQL's placeholder order.
        params.add(Integer.valueOf(theRec.getTransID()));
        params.add(Integer.valueOf(theRec.getTagGoodsID()));
        params.add(Double.valueOf(theRec.getPrice()));
        params.add(Double.valueOf(theRec.getQuantity()));
        paramSets.add(params);

        // The boxed result of executeBatch is what TagForPriceDao.add unwraps.
        result = BaseDao.executeBatch(connection,sqls,paramSets);
        return Boolean.valueOf(result);
    }
}
