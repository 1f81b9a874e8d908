/*
 * Gives blocking access to parts-record rows. Each public method submits a job to the given
 * SQLiteQueue, waits on complete() and reduces the returned collection to a list, a single record,
 * an ID or a Boolean. A null queue short-circuits to an empty list, null, 0 or false. fillRecords
 * maps result rows to LSGoodsPartsRecord objects and, like GoodsDao, caches column positions in a
 * static map on first use, while dates travel as text that DateFormatter formats and parses.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class PartsRecordDao extends BaseDao {

    private static PartsRecordDao s_instance;
    /**
     * Maps lower-cased column names to positions; it is filled once from the first row ever read
     * and reused for every later result, and it is separate from the map in GoodsDao.
     */
    private static HashMap s_columnIndexes = new HashMap();

    public PartsRecordDao() {
        this.tableName = "mtGoodsPartsRecord";
    }

    public static PartsRecordDao getInstance() {
        if (s_instance == null) {
            s_instance = new PartsRecordDao();
        }
        return s_instance;
    }

    static void fillRecords(SQLiteStatement stmt, ArrayList value)
            throws SQLiteException {
        while (stmt.step()) {
            if (PartsRecordDao.s_columnIndexes.size() == 0) {
                for (int ix = 0; ix < stmt.columnCount(); ++ix) {
                    String column = stmt.getColumnName(ix).toLowerCase();
                    PartsRecordDao.s_columnIndexes
                            .put(column, Integer.valueOf(ix));
                }
            }
            LSGoodsPartsRecord record = new LSGoodsPartsRecord();
            if (!stmt
                    .columnNull(((Integer) s_columnIndexes.get("id")).intValue())) {
                record.setID(stmt.columnInt(((Integer) s_columnIndexes
                        .get("id")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes
                    .get("orderkey")).intValue())) {
                record.setOrderKey(stmt.columnString(((Integer) s_columnIndexes
                        .get("orderkey")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes
                    .get("instorage")).intValue())) {
                record.setInStorage(stmt.columnInt(((Integer) s_columnIndexes
                        .get("instorage")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes
                    .get("ctime")).intValue())) {
                // A ctime text that parseDateTime turns into null leaves the record's ctime unset
                // instead of failing the row.
                Date date = DateFormatter.getInstance().parseDateTime(stmt.columnString(((Integer) s_columnIndexes
                        .get("ctime")).intValue()));
                if (date != null) {
                    record.setCtime(date);
                }
            }
            if (!stmt
                    .columnNull(((Integer) s_columnIndexes.get("memo")).intValue())) {
                record.setMemo(stmt.columnString(((Integer) s_columnIndexes
                        .get("memo")).intValue()));
            }
            if (!stmt
                    .columnNull(((Integer) s_columnIndexes.get("split")).intValue())) {
                // Only the stored value 1 means split; 0, 2 or any other integer reads as false.
                record.setSplit(stmt.columnInt(((Integer) s_columnIndexes
                        .get("split")).intValue()) == 1);
            }
            value.add(record);
        }
    }

    /**
     * Returns the ID of the first record that GoodsByNameQuery finds for the given name and type,
     * or 0 when nothing is found or aoQueue is null.
     */
    public int getId(int name, boolean type, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsByNameQuery(this, type, name)).complete();
            value.addAll(result);
        }
        return value.size() > 0 ? ((LSGoodsPartsRecord) value.get(0)).getID() : 0;
    }

    public LSGoodsPartsRecord getById(int id, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsPartsByKeyQuery(this, id)).complete();
            value.addAll(result);
        }
        return value.size() > 0 ? (LSGoodsPartsRecord) value.get(0) : null;
    }

    /**
     * Passes the date range, key and type to GoodsPartsListQuery and returns its rows, or an empty
     * list when aoQueue is null.
     */
    public ArrayList getByDateRangeAndKey(Date startDate, Date endDate, String key, boolean type, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsPartsListQuery(this, type, key, startDate, endDate)).complete();
            value.addAll(result);
        }
        return value;
    }

    /**
     * Works like the keyed variant but goes through GoodsPartsDivideQuery, with no key.
     */
    public ArrayList getByDateRange(Date startDate, Date endDate,
            boolean type, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsPartsDivideQuery(this, type, startDate, endDate)).complete();
            value.addAll(result);
        }
        return value;
    }

    @Override
    public boolean add(Object record, SQLiteQueue aoQueue) {
        // Requires the exact LSGoodsPartsRecord class, unlike remove, which also accepts
        // subclasses through instanceof.
        if (!LSGoodsPartsRecord.class.equals(record.getClass())
                || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new PartsRecordAddOp(this, record)).complete()).booleanValue();
    }

    /**
     * PartsRecordIdByNameQuery always returns a one-element list, so the 0 fallback here applies
     * only when aoQueue is null; an order key that isn't found comes back as 0 from the query
     * itself.
     */
    public Integer getIdByOrderKey(String name, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new PartsRecordIdByNameQuery(
                    this, name)).complete();
            value.addAll(result);
        }
        return value.size() > 0 ? (Integer) value.get(0) : Integer.valueOf(0);
    }

    @Override
    public boolean modify(Object record, SQLiteQueue aoQueue) {
        if (!LSGoodsPartsRecord.class.equals(record.getClass())
                || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new GoodsPartsUpdater(this, record)).complete()).booleanValue();
    }

    @Override
    public boolean remove(Object record, SQLiteQueue aoQueue) {
        if (!(record instanceof LSGoodsPartsRecord) || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new GoodsPartsRemover(this, record)).complete()).booleanValue();
    }

    /**
     * Returns the first element of the GoodsPartsMaxIdQuery result, or 0 when that result is empty
     * or aoQueue is null.
     */
    public Integer getMaxId(SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsPartsMaxIdQuery(
                    this)).complete();
            value.addAll(result);
        }
        return value.size() > 0 ? (Integer) value.get(0) : Integer.valueOf(0);
    }
}
