/*
 * Deletes one goods record as a queued job. It runs six SQL statements from the table's set
 * through BaseDao.executeBatch, each bound to the record's ID. The 'Remove' statement comes last,
 * after the five 'RemoveB...' statements, and the Boolean from executeBatch goes back to
 * GoodsDao.remove.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;

class GoodsRemoveOp extends SQLiteJob {

    final GoodsDao goodsDao;
    final Object goods;

    GoodsRemoveOp(GoodsDao goodsDao, Object goods_) {
        this.goodsDao = goodsDao;
        this.goods = goods_;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.executeDelete(dbHelper);
        return invokingObject;
    }

    protected Boolean executeDelete(SQLiteConnection dbHelper) throws SQLiteException {
        Boolean result = true;
        LSGoods item = (LSGoods) this.goods;

        // The order of the keys here is the order in which the statements are listed for
        // executeBatch, and each one is paired by index with a parameter list built below.
        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "RemoveB01"));
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "RemoveB02"));
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "RemoveB03"));
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "RemoveB003"));
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "RemoveB002"));
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "Remove"));

        ArrayList paramsSet = new ArrayList();

        // Six separate one-element lists are built, one per SQL, each holding the record's ID;
        // adding or removing a statement above needs a matching list here to keep the indexes
        // aligned.
        ArrayList params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        params = new ArrayList();
        params.add(Integer.valueOf(item.getID()));
        paramsSet.add(params);

        return BaseDao.executeBatch(dbHelper, sqls, paramsSet);
    }
}
