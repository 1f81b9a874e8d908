/*
 * Gives the rest of the program blocking access to goods rows. Each public method wraps a job
 * class (list, by-ID, add, modify, remove, used check), submits it to the given SQLiteQueue and
 * waits on complete() for its result. When the queue is null, the methods return an empty list,
 * null or false without touching the database. fillGoods is the row mapper shared by the list and
 * by-ID queries, and it keeps column positions in a static map that every call shares.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GoodsDao extends BaseDao {

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances, and
     * all of them share the static column map.
     */
    private static GoodsDao s_instance;
    /**
     * Maps lower-cased column names to result positions; it is filled only while empty, so the
     * layout of the first result read is reused for all later results.
     */
    private static HashMap s_columnIndexes = new HashMap();

    /**
     * Steps through every row of an already bound statement and appends one LSGoods per row to
     * value, in result order; SQLiteExceptions from reading propagate to the calling query.
     */
    static void fillGoods(SQLiteStatement stmt, ArrayList value) throws SQLiteException {
        while (stmt.step()) {
            // column positions are read once from the first result and cached
            if (GoodsDao.s_columnIndexes.size() == 0) {
                for (int ix = 0; ix < stmt.columnCount(); ++ix) {
                    // Lower-casing lets the lookups below use keys such as "id" and "price"
                    // whatever case the SQL gives its columns.
                    String column = stmt.getColumnName(ix).toLowerCase();
                    GoodsDao.s_columnIndexes.put(column, Integer.valueOf(ix));
                }
            }
            LSGoods good = new LSGoods();
            // Each field is set only when its column is non-null, so a null price leaves the
            // LSGoods default in place.
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("id")).intValue())) {
                good.setID(stmt.columnInt(((Integer) s_columnIndexes.get("id")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("name")).intValue())) {
                good.setName(stmt.columnString(((Integer) s_columnIndexes.get("name")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("version")).intValue())) {
                good.setVersion(stmt.columnString(((Integer) s_columnIndexes.get("version")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("unit")).intValue())) {
                good.setUnit(stmt.columnString(((Integer) s_columnIndexes.get("unit")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("price")).intValue())) {
                good.setPrice(stmt.columnDouble(((Integer) s_columnIndexes.get("price")).intValue()));
            }
            if (!stmt.columnNull(((Integer) s_columnIndexes.get("discount"))
                    .intValue())) {
                good.setDiscount(stmt.columnDouble(((Integer) s_columnIndexes.get("discount"))
                        .intValue()));
            }
            value.add(good);
        }
    }

    public GoodsDao() {
        // tableName selects the SQL set that the job classes look up through BaseDao.database.
        this.tableName = "mtGoods";
    }

    public static GoodsDao getInstance() {
        if (s_instance == null) {
            s_instance = new GoodsDao();
        }
        return s_instance;
    }

    /**
     * Returns the first goods row for the ID, or null when none is found, when the query failed,
     * or when aoQueue is null.
     */
    public LSGoods getById(int id, SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsByIdQuery(this,
                    id)).complete();
            value.addAll(result);
        }
        return value.size() > 0 ? (LSGoods) value.get(0) : null;
    }

    /**
     * Returns every goods row from GoodsListQuery, or an empty list when the query failed or
     * aoQueue is null.
     */
    @Override
    public ArrayList query(SQLiteQueue aoQueue) {
        ArrayList value = new ArrayList();
        if (aoQueue != null) {
            Collection result = (Collection) aoQueue.execute(new GoodsListQuery(this)).complete();
            value.addAll(result);
        }
        return value;
    }

    @Override
    public boolean add(Object record, SQLiteQueue aoQueue) {
        // Only an exact LSGoods passes; an instance of a subclass, or a null queue, returns false
        // without queuing any work.
        if (!LSGoods.class.equals(record.getClass()) || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new GoodsAddOp(this, record)).complete()).booleanValue();
    }

    /**
     * True when the 'Used' query returns any row or throws; false when it returns no row or when
     * aoQueue is null.
     */
    public boolean isUsed(int id, SQLiteQueue aoQueue) {
        boolean value = false;
        if (aoQueue != null) {
            value = ((Boolean) aoQueue.execute(new GoodsUsedQuery(this, id)).complete())
                    .booleanValue();
        }
        return value;
    }

    @Override
    public boolean modify(Object record, SQLiteQueue aoQueue) {
        if (!LSGoods.class.equals(record.getClass()) || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new GoodsModifyOp(this, record)).complete()).booleanValue();
    }

    /**
     * Like add and modify, it matches the class exactly and returns false for a null queue.
     */
    @Override
    public boolean remove(Object record, SQLiteQueue aoQueue) {
        if (!LSGoods.class.equals(record.getClass()) || aoQueue == null) {
            return false;
        }
        return ((Boolean) aoQueue.execute(new GoodsRemoveOp(this, record)).complete()).booleanValue();
    }
}
