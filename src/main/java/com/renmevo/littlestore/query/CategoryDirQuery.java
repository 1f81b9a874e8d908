/*
 * Fetches journal records for one category between two dates, using the SQL kept under the key
 * listCategoryDir for the Database's table. queryRecords, called from job, builds a single
 * statement with three parameters: the formatted start date, the formatted end date and the
 * category id. It binds them by runtime class and converts every row with a positive ID into an
 * LSJournalRecord, reading columns by lower-cased name. If anything fails after prepare, the
 * partly filled list is cleared before returning.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CategoryDirQuery extends SQLiteJob {
    /**
     * Source of tableName, which together with the key selects the statement text.
     */
    final Database dao;
    final Date startDate;
    final Date endDate;
    final int categoryId;

    CategoryDirQuery(Database dao, Date startDate, Date endDate, int categoryId) {
        this.dao = dao;
        this.startDate = startDate;
        this.endDate = endDate;
        this.categoryId = categoryId;
    }

    /**
     * Called by sqlite4java with an open connection; whatever queryRecords returns is the job's
     * result.
     */
    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return queryRecords(connection);
    }

    protected ArrayList queryRecords(SQLiteConnection connection) throws SQLiteException {

        ArrayList<LSJournalRecord> results = new ArrayList<LSJournalRecord>();

        ArrayList<String> sqls = new ArrayList<String>();
        sqls.add(BaseDao.database.getString(this.dao.tableName, "listCategoryDir"));

        // Each entry of this list is the parameter list for the statement at the same index in
        // sqls.
        ArrayList<ArrayList> sqlParamsSet = new ArrayList<ArrayList>();
        ArrayList<Object> sqlParams = new ArrayList<Object>();
        sqlParams.add(DateFormatter.getInstance().formatDateTime(startDate));
        sqlParams.add(DateFormatter.getInstance().formatDateTime(endDate));
        // The order here is the placeholder order: with categoryId 12 the third call is bind(3,
        // 12).
        sqlParams.add(categoryId);
        sqlParamsSet.add(sqlParams);

        for (int i = 0; i < sqls.size(); i++) {
            // A failed prepare is not caught here, so it propagates out of job as a
            // SQLiteException.
            SQLiteStatement stat = connection.prepare(sqls.get(i));
            try {
                ArrayList params = sqlParamsSet.get(i);
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); j++) {
                        Object objItem = params.get(j);
                        if (objItem.getClass().equals(Integer.class)) {
                            // Only these four classes bind; an object of any other class leaves
                            // its placeholder unbound.
                            stat.bind(j + 1, (int) objItem);
                        } else if (objItem.getClass().equals(Long.class)) {
                            stat.bind(j + 1, (long) objItem);
                        } else if (objItem.getClass().equals(Double.class)) {
                            stat.bind(j + 1, (double) objItem);
                        } else if (objItem.getClass().equals(String.class)) {
                            stat.bind(j + 1, (String) objItem);
                        }
                    }
                }

                HashMap<String, Integer> columnMap = new HashMap<String, Integer>();
                while (stat.step()) {
                    // An empty map marks the first row; later rows reuse the indexes, since every
                    // row of one result has the same columns.
                    if (columnMap.size() == 0) {
                        for (int j = 0; j < stat.columnCount(); j++) {
                            columnMap.put(stat.getColumnName(j).toLowerCase(), j);
                        }
                    }

                    LSJournalRecord lsItem = new LSJournalRecord();
                    // columnMap.get returns null for a column the SQL does not select, and
                    // unboxing it throws into the catch, emptying the result.
                    if (stat.columnNull(columnMap.get("transid")) == false) {
                        lsItem.setTransID(stat.columnInt(columnMap.get("transid")));
                    }
                    if (stat.columnNull(columnMap.get("id")) == false) {
                        lsItem.setID(stat.columnInt(columnMap.get("id")));
                    }
                    if (stat.columnNull(columnMap.get("subjectid")) == false) {
                        lsItem.setSubjectID(stat.columnInt(columnMap.get("subjectid")));
                    }
                    if (stat.columnNull(columnMap.get("amount")) == false) {
                        lsItem.setAmount(stat.columnDouble(columnMap.get("amount")));
                    }
                    if (stat.columnNull(columnMap.get("transdate")) == false) {
                        // transdate is read as text and parsed; when parsing gives null the date
                        // stays unset.
                        Date transDate = DateFormatter.getInstance().parseDateTime(stat.columnString(columnMap.get("transdate")));
                        if (transDate != null) {
                            lsItem.setTransDate(transDate);
                        }
                    }
                    if (stat.columnNull(columnMap.get("objtype")) == false) {
                        lsItem.setObjType(LSeObjectType.find(stat.columnInt(columnMap.get("objtype"))));
                    }
                    if (stat.columnNull(columnMap.get("objid")) == false) {
                        lsItem.setObjID(stat.columnInt(columnMap.get("objid")));
                    }
                    if (stat.columnNull(columnMap.get("activityid")) == false) {
                        // activityid is written to the record through setAssetsID.
                        lsItem.setAssetsID(stat.columnInt(columnMap.get("activityid")));
                    }

                    // A record is kept only if its ID is positive.
                    if (lsItem.getID() > 0) {
                        results.add(lsItem);
                    }
                }
            } catch (Exception ex) {
                // Stop and empty the list on the first error, so a failure mid-read returns no
                // rows at all.
                results.clear();
                break;
            } finally {
                stat.dispose();
            }
        }

        return results;
    }
}
