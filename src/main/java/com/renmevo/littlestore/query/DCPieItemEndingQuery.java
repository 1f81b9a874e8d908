/*
 * Builds the pie-chart items that hold at one end date. Each item carries an object type, an
 * object ID and a balance amount. queryDCPieItemEnding binds the formatted end date as the only
 * parameter and creates one LSDrawPieItem per row, in the order the statement returns them. It
 * collects them in a list rather than a map, so rows with equal IDs are all kept. Any exception
 * empties the list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class DCPieItemEndingQuery extends SQLiteJob {
    final Database helper;

    /**
     * The only input to the query; there is no start date.
     */
    final Date endDate;

    DCPieItemEndingQuery(Database db, Date end) {
        helper = db;
        endDate = end;
    }

    @Override
    protected Object job(SQLiteConnection database) throws SQLiteException {
        // sqlite4java runs this on the job's connection and uses the returned list as the result.
        return queryDCPieItemEnding(database);
    }

    /**
     * Returns a list, so row order and duplicates survive as the statement produced them.
     */
    protected ArrayList queryDCPieItemEnding(SQLiteConnection database) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlSentences = new ArrayList();

        sqlSentences.add(BaseDao.database.getString(helper.tableName, "statDCPieItemEnding"));

        ArrayList<ArrayList<Object>> sqlParams = new ArrayList();

        ArrayList<Object> params = new ArrayList();
        // Formatted as a date-time string and bound to placeholder 1.
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        sqlParams.add(params);

        for (int i = 0; i < sqlSentences.size(); i++) {
            SQLiteStatement dbStatement = database.prepare(sqlSentences.get(i));
            try {
                ArrayList<Object> sqlParam = sqlParams.get(i);
                if (sqlParam.size() > 0) {
                    for (int j = 0; j < sqlParam.size(); j++) {
                        Object value = sqlParam.get(j);
                        // Binds by exact runtime class at position j + 1; values of other classes
                        // are skipped, and a null value throws into the catch.
                        if (value.getClass().equals(Integer.class)) {
                            dbStatement.bind(j + 1, (Integer) value);
                        } else if (value.getClass().equals(Long.class)) {
                            dbStatement.bind(j + 1, (Long) value);
                        } else if (value.getClass().equals(Double.class)) {
                            dbStatement.bind(j + 1, (Double) value);
                        } else if (value.getClass().equals(String.class)) {
                            dbStatement.bind(j + 1, (String) value);
                        }
                    }
                }
                // Maps lower-cased column names to their indexes on the first row; a missing
                // expected column makes the later unboxing fail.
                HashMap columnIndexs = new HashMap();
                while (dbStatement.step()) {
                    if (columnIndexs.size() == 0) {
                        for (int j = 0; j < dbStatement.columnCount(); j++) {
                            columnIndexs.put(dbStatement.getColumnName(j).toLowerCase(), j);
                        }
                    }
                    LSDrawPieItem statItem = new LSDrawPieItem();

                    // Each column is checked for NULL first; a NULL leaves the matching field of
                    // the item unset.
                    if (!dbStatement.columnNull((Integer) columnIndexs.get("objtype"))) {
                        statItem.setObjType(dbStatement.columnInt((Integer) columnIndexs.get("objtype")));
                    }
                    if (!dbStatement.columnNull((Integer) columnIndexs.get("objid"))) {
                        // The objid column is stored as the item's key ID.
                        statItem.setKeyID(dbStatement.columnInt((Integer) columnIndexs.get("objid")));
                    }
                    if (!dbStatement.columnNull((Integer) columnIndexs.get("balance"))) {
                        // The balance column becomes the item's amount.
                        statItem.setAmount(dbStatement.columnDouble((Integer) columnIndexs.get("balance")));
                    }
                    result.add(statItem);
                }
            } catch (Exception e) {
                // A failure discards the items read so far and returns an empty list.
                result.clear();
                break;
            } finally {
                // Always frees the statement, including after the break in the catch.
                dbStatement.dispose();
            }
        }
        return result;
    }

}
