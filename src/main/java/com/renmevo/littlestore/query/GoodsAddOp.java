/*
 * Inserts one goods record as a queued job: the object is cast to LSGoods, its fields become the
 * parameters of the table's 'Add' SQL, and the Boolean from BaseDao.executeBatch becomes the job
 * result that GoodsDao.add unwraps.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;

class GoodsAddOp extends SQLiteJob {

    final GoodsDao goodsDao;
    final Object goods;

    GoodsAddOp(GoodsDao goodsDao, Object goods_) {
        this.goodsDao = goodsDao;
        this.goods = goods_;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.executeInsert(dbHelper);
        return invokingObject;
    }

    protected Boolean executeInsert(SQLiteConnection dbHelper) throws SQLiteException {
        Boolean result = true;
        // The cast throws if the object is not an LSGoods; GoodsDao.add checks for the exact class
        // before it queues this job.
        LSGoods item = (LSGoods) this.goods;

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(this.goodsDao.tableName, "Add"));

        ArrayList paramsSet = new ArrayList();

        // Parameter order must match the placeholders in the 'Add' SQL: name, version, unit,
        // price, discount, pinyin.
        ArrayList params = new ArrayList();
        params.add(item.getName());
        params.add(item.getVersion());
        params.add(item.getUnit());
        params.add(item.getPrice());
        params.add(item.getDiscount());
        params.add(item.getPinyin());
        paramsSet.add(params);

        return BaseDao.executeBatch(dbHelper, sqls, paramsSet);
    }
}
