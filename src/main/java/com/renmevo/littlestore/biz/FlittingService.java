package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.query.FlittingRecordDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 商品调拨 Biz
 * */
public class FlittingService extends BaseBiz {

    // 调拨单号：DB + 日期 + 序号
    public String generateFlittingNo() {
        int seq = FlittingRecordDao.getInstance().getMaxId(database) + 1;
        return String.format("DB%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), seq);
    }

    public String saveRecord(LSFlittingRecord record) {
        lastError = null;
        boolean success;
        if (record.getID() > 0) {
            success = FlittingRecordDao.getInstance().modify(record, database);
        }
        else {
            success = FlittingRecordDao.getInstance().add(record, database);
        }
        if (success) {
            CacheManager.getInstance().increase("flitting");
        }
        else {
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }

    @Override
    public Object loadById(Integer id) {
        return id > 0 ? FlittingRecordDao.getInstance().findById(id, database) : null;
    }

    @Override
    public String checkDelete(Integer id) {
        lastError = null;
        LSFlittingRecord record = (LSFlittingRecord) loadById(id);
        if (record != null && FlittingRecordDao.getInstance().remove(record, database)) {
            CacheManager.getInstance().increase("flitting");
        }
        else {
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }
}
