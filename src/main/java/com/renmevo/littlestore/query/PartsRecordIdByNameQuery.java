/*
 * Looks up a parts-record ID by its order key as a queued job. queryIdByName prepares the table's
 * SQL stored under the GetByName01 key, binds the order key and scans rows until one gives a
 * positive id. The result is wrapped in a one-element list, so PartsRecordDao.getIdByOrderKey can
 * read it the same way as the other query results.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

class PartsRecordIdByNameQuery extends SQLiteJob {

    final PartsRecordDao partsDao;
    final String orderKey;

    PartsRecordIdByNameQuery(PartsRecordDao partsDao, String orderKey_) {
        this.partsDao = partsDao;
        this.orderKey = orderKey_;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.queryIdByName(dbHelper);
        return invokingObject;
    }

    protected ArrayList queryIdByName(SQLiteConnection dbHelper) throws SQLiteException {
        // Stays 0 when no row has a usable id, and 0 is then what getIdByOrderKey returns.
        Integer value = 0;

        ArrayList sqls = new ArrayList();
        // String.format combines "GetByName" with the suffix "01" to build the key.
        sqls.add(BaseDao.database.getString(this.partsDao.tableName,
                String.format("%s01", "GetByName")));

        ArrayList paramsSet = new ArrayList();

        ArrayList params = new ArrayList();
        params.add(this.orderKey);

        paramsSet.add(params);

        sqlIterator: for (int ix = 0; ix < sqls.size(); ++ix) {
            SQLiteStatement statement = dbHelper.prepare((String) sqls.get(ix));
            try {
                params = (ArrayList) paramsSet.get(ix);
                if (params.size() > 0) {
                    for (int iy = 0; iy < params.size(); ++iy) {
                        Object param = params.get(iy);
                        if (param.getClass().equals(Integer.class)) {
                            statement.bind(iy + 1, ((Integer) param)
                                    .intValue());
                        } else if (param.getClass().equals(Long.class)) {
                            statement.bind(iy + 1, ((Long) param)
                                    .longValue());
                        } else if (param.getClass().equals(Double.class)) {
                            statement.bind(iy + 1, ((Double) param)
                                    .doubleValue());
                        } else if (param.getClass().equals(String.class)) {
                            statement.bind(iy + 1, (String) param);
                        }
                    }
                }
                // Column positions are cached for this call only, not in a static map, so each
                // lookup uses the layout of its own result.
                HashMap columnIndexes = new HashMap();
                // stops at the first row that yields a positive id
                while (statement.step()) {
                    if (columnIndexes.size() == 0) {
                        for (int ix2 = 0; ix2 < statement.columnCount(); ++ix2) {
                            String column = statement.getColumnName(ix2).toLowerCase();
                            columnIndexes.put(column, Integer.valueOf(ix2));
                        }
                    }
                    if (!statement
                            .columnNull(((Integer) columnIndexes.get("id"))
                                    .intValue())) {
                        // A row with a null id leaves value unchanged; a row whose id is 0 or
                        // below is stored but does not stop the scan, so a later row can replace
                        // it. Example: rows with ids 0 and then 7 give 7.
                        value = statement.columnInt(((Integer) columnIndexes
                                .get("id")).intValue());
                    }
                    if (value > 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                // On failure the loop ends without resetting value, so an id read before the error
                // is still returned; finally still disposes the statement.
                break sqlIterator;
            } finally {
                statement.dispose();
            }
        }
        // The list always holds exactly one element, whether the key was found, not found, or the
        // query failed.
        ArrayList arList = new ArrayList();
        arList.add(value);
        return arList;
    }
}
