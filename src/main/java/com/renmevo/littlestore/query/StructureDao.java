/*
 * Accesses structure records in the mtStructure table. Each public operation wraps a job from this
 * package, submits it to the given SQLiteQueue and blocks on complete(). With a null queue it
 * returns an empty list, null or false without touching the database. readStructures is the row
 * mapper that both structure load jobs call on the queue's thread. It caches column positions in a
 * static map the first time it sees a row. getInstance hands out one lazily created instance.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSStructure;

import java.util.ArrayList;
import java.util.HashMap;

public class StructureDao extends BaseDao {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static StructureDao instance = null;

    // lower-cased column name -> column index, filled from the first row read
    private static HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();

    public StructureDao() {
        // Every job reads tableName to choose which set of SQL texts to fetch from
        // BaseDao.database.
        this.tableName = "mtStructure";
    }

    /**
     * Maps each remaining row of an already-bound statement to an LSStructure and appends it to
     * results. An exception from a missing column or a failed step propagates to the calling job,
     * which clears its list.
     */
    static void readStructures(SQLiteStatement statement, ArrayList<LSStructure> results) throws SQLiteException {
        while (statement.step()) {
            // The map is filled only once for the life of the class, from the first row of the
            // first statement read. Later statements must return the same columns at the same
            // positions, because a name missing from the map makes get() return null and
            // intValue() throw.
            if (columnIndexes.size() == 0) {
                for (int k = 0; k < statement.columnCount(); k++) {
                    String fn = statement.getColumnName(k);
                    // Names are lower-cased so that lookups such as "cardno" match a column named
                    // CardNO.
                    columnIndexes.put(fn.toLowerCase(), k);
                }
            }

            LSStructure rec = new LSStructure();
            // Each field is set only when its column is non-NULL, so NULL columns leave the
            // LSStructure's own defaults in place.
            if (!statement.columnNull(columnIndexes
                    .get("id").intValue())) {
                rec.setID(statement.columnInt(
                        columnIndexes.get("id").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("name").intValue())) {
                rec.setName(statement.columnString(columnIndexes.get("name")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("address").intValue())) {
                rec.setAddress(statement.columnString(
                        columnIndexes.get("address").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("linkman").intValue())) {
                rec.setLinkman(statement.columnString(
                        columnIndexes.get("linkman").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("phone").intValue())) {
                rec.setPhone(statement.columnString(columnIndexes.get("phone")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("fax").intValue())) {
                rec.setFax(statement.columnString(columnIndexes.get("fax")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("bank").intValue())) {
                rec.setBank(statement.columnString(columnIndexes.get("bank")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("cardno").intValue())) {
                rec.setCardNO(statement.columnString(columnIndexes.get("cardno")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("memo").intValue())) {
                rec.setMemo(statement.columnString(columnIndexes.get("memo")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("applytype").intValue())) {
                rec.setApplyType(statement.columnInt(
                        columnIndexes.get("applytype").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("feature").intValue())) {
                rec.setFeature(statement.columnInt(
                        columnIndexes.get("feature").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("tel").intValue())) {
                rec.setTel(statement.columnString(columnIndexes.get("tel")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("qq").intValue())) {
                rec.setQQ(statement.columnString(columnIndexes.get("qq")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("microblog").intValue())) {
                rec.setMicroBlog(statement.columnString(columnIndexes.get("microblog")
                        .intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("micromessage").intValue())) {
                rec.setMicroMessage(statement.columnString(columnIndexes.get("micromessage")
                        .intValue()));
            }
            // The record is added even if every column was NULL.
            results.add(rec);
        }
    }

    public static StructureDao getInstance() {
        if (instance == null) {
            instance = new StructureDao();
        }
        return instance;
    }

    /**
     * Returns the first structure loaded for the id. It returns null for an unknown id, for a read
     * error and for a null queue.
     */
    public LSStructure getByID(int id, SQLiteQueue dbservice) {
        ArrayList results = new ArrayList();
        LoadStructureByIDJob job = new LoadStructureByIDJob(this, id);
        if (dbservice != null) {
            results.addAll((ArrayList) dbservice.execute(job).complete());
        }
        // Only index 0 is used, so if the key matches several rows the others are ignored.
        return results.size() > 0 ? (LSStructure)results.get(0) : (LSStructure)null;
    }

    @Override
    public ArrayList<LSStructure> query(SQLiteQueue dbservice) {
        ArrayList results = new ArrayList();
        LoadAllStructuresJob job = new LoadAllStructuresJob(this);
        if (dbservice != null) {
            results.addAll((ArrayList) dbservice.execute(job).complete());
        }
        return results;
    }

    @Override
    public boolean add(Object o, SQLiteQueue dbservice) {
        boolean result = false;
        if (LSStructure.class.equals(o.getClass()) && dbservice != null) {
            InsertStructureJob job = new InsertStructureJob(this, o);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }

    /**
     * Returns false for a null queue, while the job itself returns true on any query error. The
     * two "don't know" cases therefore give opposite answers.
     */
    public boolean isUsed(int id, SQLiteQueue dbservice) {
        boolean result = false;
        if (dbservice != null) {
            CheckStructureUsedJob job = new CheckStructureUsedJob(this, id);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }

    @Override
    public boolean modify(Object o, SQLiteQueue dbservice) {
        boolean result = false;
        if (LSStructure.class.equals(o.getClass()) && dbservice != null) {
            UpdateStructureJob job = new UpdateStructureJob(this, o);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }

    @Override
    public boolean remove(Object o, SQLiteQueue dbservice) {
        boolean result = false;
        if (LSStructure.class.equals(o.getClass()) && dbservice != null) {
            DeleteStructuresJob job = new DeleteStructuresJob(this, o);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }
}
