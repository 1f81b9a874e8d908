/*
 * Accesses price lines tied to tagged goods in the mtTagForPrice table. Reads, inserts and deletes
 * are each wrapped in a job from this package, submitted to an SQLiteQueue and awaited with
 * complete(), and a null queue yields an empty list or false. readTagForPriceItems is the row
 * mapper used by the foreign-key load job. It keeps its own static column-position cache, separate
 * from StructureDao's.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.HashMap;

public class TagForPriceDao extends BaseDao {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static TagForPriceDao instance = null;

    // lower-cased column name -> column index, filled from the first row read
    private static HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();

    public TagForPriceDao() {
        this.tableName = "mtTagForPrice";
    }

    /**
     * Turns every remaining row of a bound statement into an LSTagForPriceItem appended to
     * results. Exceptions propagate to LoadTagForPricesByFKJob, which then returns an empty list.
     */
    static void readTagForPriceItems(SQLiteStatement statement, ArrayList<LSTagForPriceItem> results) throws SQLiteException {
        while (statement.step()) {
            // Filled once, from the first row of the first read. Every later statement must return
            // these columns at the same positions, or the lookups below read the wrong column or
            // throw on a missing name.
            if (columnIndexes.size() == 0) {
                for (int k = 0; k < statement.columnCount(); k++) {
                    String fn = statement.getColumnName(k);
                    columnIndexes.put(fn.toLowerCase(), k);
                }
            }

            LSTagForPriceItem rec = new LSTagForPriceItem();
            // NULL columns are skipped, so the item keeps its default for that field. A NULL
            // price, for instance, is never read as 0.0 from the database.
            if (!statement.columnNull(columnIndexes
                    .get("id").intValue())) {
                rec.setID(statement.columnInt(
                        columnIndexes.get("id").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("transid").intValue())) {
                rec.setTransID(statement.columnInt(
                        columnIndexes.get("transid").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("taggoodsid").intValue())) {
                rec.setTagGoodsID(statement.columnInt(
                        columnIndexes.get("taggoodsid").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("price").intValue())) {
                // Price and quantity are read as doubles, matching the Double values
                // InsertTagForPriceJob binds.
                rec.setPrice(statement.columnDouble(
                        columnIndexes.get("price").intValue()));
            }
            if (!statement.columnNull(columnIndexes
                    .get("quantity").intValue())) {
                rec.setQuantity(statement.columnDouble(columnIndexes.get("quantity")
                        .intValue()));
            }
            results.add(rec);
        }
    }

    public static TagForPriceDao getInstance() {
        if (instance == null) {
            instance = new TagForPriceDao();
        }
        return instance;
    }

    /**
     * Returns the items for one transaction id, in the order the SQL returns them. The list is
     * empty when the queue is null, nothing matches or the read fails.
     */
    public ArrayList<LSTagForPriceItem> getListByFK(Integer fk, SQLiteQueue dbservice) {
        ArrayList results = new ArrayList();
        LoadTagForPricesByFKJob job = new LoadTagForPricesByFKJob(this, fk);
        if (dbservice != null) {
            results.addAll((ArrayList) dbservice.execute(job).complete());
        }
        return results;
    }

    @Override
    public boolean add(Object o, SQLiteQueue dbservice) {
        boolean result = false;
        // The class must be exactly LSTagForPriceItem, and the object must be non-null before
        // getClass() is reached.
        if (LSTagForPriceItem.class.equals(o.getClass()) && dbservice != null) {
            InsertTagForPriceJob job = new InsertTagForPriceJob(this, o);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }

    @Override
    public boolean remove(Object o, SQLiteQueue dbservice) {
        boolean result = false;
        // Takes a transaction rather than an item, and uses instanceof, so LSTransaction
        // subclasses are accepted here, unlike the exact-class check in add. All rows matched by
        // the Remove SQL for that transaction id are deleted together.
        if ((o instanceof LSTransaction) && dbservice != null) {
            DeleteTagForPriceJob job = new DeleteTagForPriceJob(this, o);
            result = ((Boolean) dbservice.execute(job).complete()).booleanValue();
        }
        return result;
    }
}
