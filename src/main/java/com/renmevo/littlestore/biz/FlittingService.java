/*
 * Saves, loads, lists and deletes transfers of goods between storages. saveRecord writes the
 * header row, then saveDetails rebuilds the record's lines. It first deletes the record's old
 * quantity and stock rows. For each line it adds a quantity row, then an outgoing stock row in the
 * line's storage and an incoming one in the record's in-storage, both priced at the average cost
 * on the record date. loadById reads the header and lines and turns the quantities positive again.
 * checkDelete removes the header, then calls saveDetails with an empty line list, so only the
 * deletion runs. Successful writes bump the "flitting" cache counter.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.query.FlittingRecordDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.StorageQuantityRecordDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * 商品调拨 Biz
 * */
public class FlittingService extends BaseBiz {

    // 调拨单号：DB + 日期 + 序号
    public String generateFlittingNo() {
        // Largest record id plus one, zero-padded to four digits after today's yyyyMMdd: max id 41
        // gives DB, the date, then 0042; ids past 9999 print more digits.
        int seq = FlittingRecordDao.getInstance().getMaxId(database) + 1;
        return String.format("DB%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), seq);
    }

    // 调拨单列表，每张单附带货品和调出库
    public ArrayList queryRecords(Date startDate, Date endDate, String keyword) {
        return FlittingRecordDao.getInstance().listTransactions(startDate, endDate, keyword, database);
    }

    public String saveRecord(LSFlittingRecord record) {
        lastError = null;
        boolean success;
        // An ID above 0 marks a stored record to modify; otherwise a new one is added.
        if (record.getID() > 0) {
            success = FlittingRecordDao.getInstance().modify(record, database);
        }
        else {
            success = FlittingRecordDao.getInstance().add(record, database);
        }
        if (success) {
            // A new record's id is read back as the current max id after the add.
            success = saveDetails(record.getID() > 0 ? record.getID() : FlittingRecordDao.getInstance().getMaxId(database), record);
        }
        if (success) {
            CacheManager.getInstance().increase("flitting");
        }
        else {
            // Any failure in the header or in a line gives message 13 of the Common module.
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }

    // 调拨明细（调出库、商品、数量）；每行在调出库减少、在调入库增加，按调拨时的平均成本计价
    private boolean saveDetails(int recordID, LSFlittingRecord record) {
        int type = LSeActivityType.eActDiaoBo.getIndex();
        LSInvoicingStock rows = new LSInvoicingStock();
        rows.setSourceType(type);
        rows.setSourceID(recordID);
        // Old rows of this record go first so a re-save replaces its lines; if the removal fails,
        // success stays false and && skips every add below.
        boolean success = InvoicingStockDao.getInstance().remove(rows, database)
                && StorageQuantityRecordDao.getInstance().removeByKey(type, recordID, database);
        // Average cost per goods id as of the record date, looked up once for all lines; a goods
        // id missing from the map gives price 0 in stockRow.
        HashMap costs = InvoicingStockDao.getInstance().getStockMapByDate(record.getCtime(), database);
        for (Object obj : record.getDetailList()) {
            LSStorageQuantityRecord line = (LSStorageQuantityRecord) obj;
            line.setObjType(type);
            line.setObjID(recordID);
            Double cost = (Double) costs.get(line.getGoodsID());
            line.setQuantity(-line.getQuantity()); // 调出库的行记出库数量（负数），调拨单列表按此取调出库
            success = success && StorageQuantityRecordDao.getInstance().add(line, database);
            // Puts the entered positive quantity back on the line object, so the caller's record
            // keeps it and the stock rows below use it.
            line.setQuantity(-line.getQuantity());
            // Example: 5 units at cost 3 give stockCount -5 with costs -15 in the line's storage,
            // and +5 with +15 in the record's in-storage.
            success = success
                    && InvoicingStockDao.getInstance().add(stockRow(record, line, line.getStorageID(), -line.getQuantity(), cost), database)
                    && InvoicingStockDao.getInstance().add(stockRow(record, line, record.getInStorage(), line.getQuantity(), cost), database);
        }
        return success;
    }

    /**
     * quantity holds the positive line amount while stockCount carries the signed change; costs =
     * change × price, and discount is fixed at 1.0.
     */
    private static LSInvoicingStock stockRow(LSFlittingRecord record, LSStorageQuantityRecord line, int storageID, double change, Double cost) {
        LSInvoicingStock stock = new LSInvoicingStock();
        stock.setGoodsID(line.getGoodsID());
        stock.setStockDate(record.getCtime());
        stock.setQuantity(line.getQuantity());
        stock.setPrice(cost != null ? cost : 0);
        stock.setDiscount(1.0);
        stock.setStockCount(change);
        stock.setCosts(change * stock.getPrice());
        stock.setStorageID(storageID);
        stock.setSourceType(line.getObjType());
        stock.setSourceID(line.getObjID());
        return stock;
    }

    @Override
    public Object loadById(Integer id) {
        LSFlittingRecord record = id > 0 ? FlittingRecordDao.getInstance().findById(id, database) : null;
        if (record != null) {
            record.setDetailList(StorageQuantityRecordDao.getInstance().listByKey(LSeActivityType.eActDiaoBo.getIndex(), id, database));
            // Stored quantities are negative because they record goods leaving, so they are
            // negated back to the amounts the editor shows.
            for (Object line : record.getDetailList()) {
                ((LSStorageQuantityRecord) line).setQuantity(-((LSStorageQuantityRecord) line).getQuantity());
            }
        }
        return record;
    }

    @Override
    public String checkDelete(Integer id) {
        lastError = null;
        LSFlittingRecord record = (LSFlittingRecord) loadById(id);
        // The detail list is emptied only after the header is removed, so saveDetails just deletes
        // this record's quantity and stock rows.
        if (record != null && FlittingRecordDao.getInstance().remove(record, database)) {
            record.getDetailList().clear();
            saveDetails(id, record);
            CacheManager.getInstance().increase("flitting");
        }
        else {
            // Also reached when no record exists for the id.
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }
}
