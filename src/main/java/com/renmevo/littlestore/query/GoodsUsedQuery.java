/*
 * Checks whether a goods ID is in use, as a queued job. queryUsed runs the table's 'Used' SQL with
 * the ID and reports whether it returns at least one row. GoodsDao.isUsed unwraps the Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GoodsUsedQuery extends SQLiteJob {

    final GoodsDao goodsDao;
    final int id;

    GoodsUsedQuery(GoodsDao goodsDao, int id) {
        this.goodsDao = goodsDao;
        this.id = id;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.queryUsed(dbHelper);
        return invokingObject;
    }

    protected Boolean queryUsed(SQLiteConnection dbHelper) throws SQLiteException {
        // Starts false, so a query that returns no row yields false.
        Boolean value = false;

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "Used"));

        ArrayList paramsSet = new ArrayList();

        ArrayList params = new ArrayList();
        // The same ID is bound at positions 1, 2 and 3 of the 'Used' SQL.
        params.add(Integer.valueOf(this.id));
        params.add(Integer.valueOf(this.id));
        params.add(Integer.valueOf(this.id));

        paramsSet.add(params);

        sqlIterator: for (int ix = 0; ix < sqls.size(); ++ix) {
            SQLiteStatement statement = dbHelper.prepare((String) sqls.get(ix));
            try {
                params = (ArrayList) paramsSet.get(ix);
                if (params.size() > 0) {
                    for (int iy = 0; iy < params.size(); ++iy) {
                        Object param = params.get(iy);
                        if (param.getClass().equals(Integer.class)) {
                            statement.bind(iy + 1, ((Integer) param)
                                    .intValue());
                        } else if (param.getClass().equals(Long.class)) {
                            statement.bind(iy + 1, ((Long) param)
                                    .longValue());
                        } else if (param.getClass().equals(Double.class)) {
                            statement.bind(iy + 1, ((Double) param)
                                    .doubleValue());
                        } else if (param.getClass().equals(String.class)) {
                            statement.bind(iy + 1, (String) param);
                        }
                    }
                }
                // Only the first step matters: one row is enough to answer true, and no further
                // rows are read.
                value = statement.step() ? true : value;
            } catch (Exception e) {
                // Any exception while binding or stepping makes the answer true; finally still
                // disposes the statement before this return completes.
                return true;
            } finally {
                statement.dispose();
            }
        }
        return value;
    }
}
