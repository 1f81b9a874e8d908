/*
 * Fetches per-subject, per-date amounts within a time window, using one of two stored SQL
 * statements chosen by the alternate flag. queryProfitSubjectAmounts binds the formatted start and
 * end dates and reads each row's balance, subject ID and date key into a dated stat item. It drops
 * rows whose subject ID is not positive and reverses the sign of the balance for four particular
 * subject IDs before keying the map by the item's key. Any exception while binding or reading
 * returns an empty map.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItemForDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ProfitSubjectAmountQuery extends SQLiteJob {
    final Database helper;
    /**
     * true looks up statProfitSubjectAmountBetween02, false looks up
     * statProfitSubjectAmountBetween01.
     */
    final boolean alternate;

    final Date startDate;
    final Date endDate;

    /**
     * Only stores its inputs; the query runs when sqlite4java executes the job.
     */
    ProfitSubjectAmountQuery(Database db, boolean alternateQuery,
                             Date start, Date end) {
        helper = db;
        alternate = alternateQuery;
        startDate = start;
        endDate = end;
    }

    @Override
    protected Object job(SQLiteConnection database) throws SQLiteException {
        // sqlite4java passes in the job's connection, and the returned map becomes the result.
        return queryProfitSubjectAmounts(database);
    }

    protected HashMap queryProfitSubjectAmounts(SQLiteConnection database) throws SQLiteException {
        HashMap result = new HashMap();

        ArrayList<String> sqlSentences = new ArrayList();
        // Both statements are bound with the same two parameters.
        if (alternate) {
            sqlSentences.add(BaseDao.database.getString(helper.tableName, "statProfitSubjectAmountBetween02"));
        } else {
            sqlSentences.add(BaseDao.database.getString(helper.tableName, "statProfitSubjectAmountBetween01"));
        }

        ArrayList<ArrayList<Object>> sqlParams = new ArrayList();

        ArrayList<Object> params = new ArrayList();
        // Start goes to placeholder 1 and end to placeholder 2, as date-time strings.
        params.add(DateFormatter.getInstance().formatDateTime(startDate));
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        sqlParams.add(params);

        for (int i = 0; i < sqlSentences.size(); i++) {
            SQLiteStatement dbStatement = database.prepare(sqlSentences.get(i));
            try {
                ArrayList<Object> sqlParam = sqlParams.get(i);
                if (sqlParam.size() > 0) {
                    for (int j = 0; j < sqlParam.size(); j++) {
                        Object value = sqlParam.get(j);
                        // Binds each value by its exact class at j + 1; values of other classes
                        // stay unbound.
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
                // Lower-cased column names are resolved on the first row only. If an expected
                // column is absent, the unboxing below throws and the map is cleared.
                HashMap columnIndexs = new HashMap();
                while (dbStatement.step()) {
                    if (columnIndexs.size() == 0) {
                        for (int j = 0; j < dbStatement.columnCount(); j++) {
                            columnIndexs.put(dbStatement.getColumnName(j).toLowerCase(), j);
                        }
                    }
                    LSSubjectStatItemForDate statItem = new LSSubjectStatItemForDate();

                    if (!dbStatement.columnNull((Integer) columnIndexs.get("balance"))) {
                        statItem.setBalance(dbStatement.columnDouble((Integer) columnIndexs.get("balance")));
                    }
                    // A NULL subject ID leaves the field at the item's default, which the check
                    // below then judges.
                    if (!dbStatement.columnNull((Integer) columnIndexs.get("subjectid"))) {
                        statItem.setSubjectID(dbStatement.columnInt((Integer) columnIndexs.get("subjectid")));
                    }
                    if (!dbStatement.columnNull((Integer) columnIndexs.get("datekey"))) {
                        statItem.setDateKey(dbStatement.columnString((Integer) columnIndexs.get("datekey")));
                    }
                    // A subject ID of 0 or below means the row is skipped entirely, and no sign
                    // change is applied.
                    if (statItem.getSubjectID() > 0) {
                        // these subjects get their balance sign inverted
                        switch (statItem.getSubjectID()) {
                            case 10100:
                            case 10300:
                            case 10600:
                            case 10800:
                                // The sign flips before the item is stored, so callers see the
                                // flipped value: a balance of 250.0 for subject 10300 is stored as
                                // -250.0, while subject 10200 keeps 250.0.
                                statItem.setBalance(0.0 - statItem.getBalance());
                                break;
                            default:
                                break;
                        }
                        // Rows with the same key overwrite each other, so the last one wins.
                        result.put(statItem.getKey(), statItem);
                    }
                }
            } catch (Exception e) {
                // Clears any partly filled map and stops the statement loop.
                result.clear();
                break;
            } finally {
                // Releases the statement on every path out of the try.
                dbStatement.dispose();
            }
        }
        return result;
    }

}
