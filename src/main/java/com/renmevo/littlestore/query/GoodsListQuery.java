/*
 * Loads all goods rows as a queued job: queryList prepares the table's 'GetList' SQL, runs it with
 * no parameters and collects each row as an LSGoods through GoodsDao.fillGoods, and GoodsDao.query
 * copies the list into its own result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GoodsListQuery extends SQLiteJob {

    final GoodsDao goodsDao;

    GoodsListQuery(GoodsDao goodsDao) {
        this.goodsDao = goodsDao;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper)
            throws SQLiteException {
        Object invokingObject = this.queryList(dbHelper);
        return invokingObject;
    }

    protected ArrayList queryList(SQLiteConnection dbHelper)
            throws SQLiteException {
        ArrayList value = new ArrayList();

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "GetList"));

        ArrayList paramsSet = new ArrayList();

        // An empty list keeps paramsSet aligned with sqls by index while binding nothing, because
        // the size check below skips the binding loop.
        ArrayList params = new ArrayList();

        paramsSet.add(params);

        // One SQL and one parameter list mean a single pass; a prepare failure throws out of job
        // instead of reaching the catch.
        sqlIterator: for (int ix = 0; ix < sqls.size(); ++ix) {
            SQLiteStatement statement = dbHelper.prepare((String) sqls.get(ix));
            try {
                params = (ArrayList) paramsSet.get(ix);
                if (params.size() > 0) {
                    for (int iy = 0; iy < params.size(); ++iy) {
                        Object param = params.get(iy);
                        // The class must match exactly, and bind positions are 1-based, so element
                        // 0 goes to position 1; values of other types are skipped.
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
                GoodsDao.fillGoods(statement, value);
            } catch (Exception e) {
                // A failure partway through reading drops the partial list, so callers get either
                // all rows or none.
                value.clear();
                break sqlIterator;
            } finally {
                // Releases the statement whether reading finished or threw.
                statement.dispose();
            }
        }
        return value;
    }
}
