/*
 * Gives access to the "mtJournalRecord" table through a SQLiteQueue passed in by the caller. Each
 * method builds a job from its arguments, runs it with execute, waits with complete() and unpacks
 * the result. Finders return the first row as an untyped Object or null, and listByKeys returns
 * all rows. Write methods return the job's Boolean, or false when the queue is null or the object
 * is not accepted.
 */
package com.renmevo.littlestore.query;

import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class JournalRecordDao extends BaseDao {
    /**
     * Created lazily by getInstance on its first call.
     */
    private static JournalRecordDao instance;

    public JournalRecordDao() {
        tableName = "mtJournalRecord";
    }

    public static JournalRecordDao getInstance() {
        if (instance == null) {
            instance = new JournalRecordDao();
        }

        return instance;
    }
    /**
     * Passes objType, objID and vDate to ActivityListByObjIdOp and returns only the first row, or
     * null if there is none or the queue is null.
     */
    public Object findByKeysAndDate(Integer objType, Integer objID, Date vDate, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        ArrayList rows = new ArrayList();
        if (activityStore != null) {
            ActivityListByObjIdOp query = new ActivityListByObjIdOp(this, objType, objID, vDate);
            ActivityListByObjIdOp task = (ActivityListByObjIdOp)activityStore.execute(query);
            rows.addAll((Collection)task.complete());
        }
        return (rows.size() > 0) ? rows.get(0) : null;
    }
    /**
     * Returns every row from AssetJournalListOp for the two partner keys, or an empty list when
     * the queue is null.
     */
    public ArrayList listByKeys(Integer fromPartner, Integer toPartner, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        ArrayList rows = new ArrayList();
        if (activityStore != null) {
            AssetJournalListOp query = new AssetJournalListOp(this, fromPartner, toPartner);
            AssetJournalListOp task = (AssetJournalListOp)activityStore.execute(query);
            rows.addAll((Collection)task.complete());
        }
        return rows;
    }

    /**
     * Runs TransactionRemoveByBatchOp with id and returns its Boolean result.
     */
    public boolean deleteById(Integer id, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        boolean result =false;
        if (activityStore != null) {
            TransactionRemoveByBatchOp update = new TransactionRemoveByBatchOp(this, id);
            TransactionRemoveByBatchOp task = (TransactionRemoveByBatchOp)activityStore.execute(update);
            result = (Boolean)task.complete();
        }
        return result;
    }

    @Override
    public boolean add(Object journal, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        boolean result =false;
        // Accepts only the exact class LSJournalRecord, so subclasses give false. A null journal
        // throws on getClass().
        if (LSJournalRecord.class.equals(journal.getClass()) && (activityStore != null)) {
            JournalRecordAddOp save = new JournalRecordAddOp(this, journal);
            JournalRecordAddOp task = (JournalRecordAddOp)activityStore.execute(save);
            result = (Boolean)task.complete();
        }
        return result;
    }
    /**
     * Runs ActivityListOp with id and returns the first row or null.
     */
    public Object findById(Integer id, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        ArrayList rows = new ArrayList();
        if (activityStore != null) {
            ActivityListOp query = new ActivityListOp(this, id);
            ActivityListOp task = (ActivityListOp)activityStore.execute(query);
            rows.addAll((Collection)task.complete());
        }
        return (rows.size() > 0) ? rows.get(0) : null;
    }
    @Override
    public boolean remove(Object fooTrans, com.almworks.sqlite4java.SQLiteQueue activityStore) {
        boolean result =false;
        // Uses instanceof, so subclasses of LSTransaction are accepted and a null fooTrans simply
        // returns false. The exact-class test in add works differently.
        if ((fooTrans instanceof LSTransaction) && (activityStore != null)) {
            TransactionRemoveOp remove = new TransactionRemoveOp(this, fooTrans);
            TransactionRemoveOp task = (TransactionRemoveOp)activityStore.execute(remove);
            result = (Boolean)task.complete();
        }
        return result;
    }
}
