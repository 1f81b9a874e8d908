/*
 * Inserts one parts record as a queued job: the LSGoodsPartsRecord fields become the parameters of
 * the table's 'Add' SQL, and the Boolean from BaseDao.executeBatch goes back to
 * PartsRecordDao.add.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;

import java.util.ArrayList;

class PartsRecordAddOp extends SQLiteJob {

    final PartsRecordDao partsDao;
    final Object record;

    PartsRecordAddOp(PartsRecordDao partsDao, Object record_) {
        this.partsDao = partsDao;
        this.record = record_;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.executeInsert(dbHelper);
        return invokingObject;
    }

    protected Boolean executeInsert(SQLiteConnection dbHelper) throws SQLiteException {
        Boolean result = true;
        LSGoodsPartsRecord item = (LSGoodsPartsRecord) this.record;

        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(this.partsDao.tableName, "Add"));

        ArrayList paramsSet = new ArrayList();

        ArrayList params = new ArrayList();
        params.add(item.getOrderKey());
        params.add(Integer.valueOf(item.getInStorage()));
        params.add(item.getMemo());
        // The creation time is stored as text from DateFormatter.formatDateTime, which
        // PartsRecordDao.fillRecords reads back with parseDateTime.
        params.add(DateFormatter.getInstance().formatDateTime(item.getCtime()));
        // The split flag is stored as 1 or 0; fillRecords treats only 1 as true, so the value
        // survives the round trip.
        params.add(Integer.valueOf(item.isSplit() ? 1 : 0));
        paramsSet.add(params);

        return BaseDao.executeBatch(dbHelper, sqls, paramsSet);
    }
}
