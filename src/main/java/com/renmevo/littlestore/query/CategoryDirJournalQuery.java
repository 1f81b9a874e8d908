/*
 * Searches journal entries by date range, directory id and keyword, as a sqlite4java job.
 * queryCategoryDirJournals fetches the SQL text under a key, binds the two formatted dates, the
 * directory id and a wildcard-wrapped keyword, and maps every row to an LSJournalRecord. Fields
 * are read by lowercased column name, NULL columns leave the matching setter uncalled, and only
 * records with a positive ID are returned. Errors while binding or reading rows collapse the
 * result to an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CategoryDirJournalQuery extends SQLiteJob {
    /**
     * Read only for its tableName, which keys the SQL text lookup.
     */
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    /**
     * Bound as the third placeholder.
     */
    final int       dirId;
    final String    keyword;

    CategoryDirJournalQuery(Database dataSource, Date startDate, Date endDate, int dirId, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dirId = dirId;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection conn) throws SQLiteException {
        return queryCategoryDirJournals(conn);
    }

    /**
     * The result is a raw list of LSJournalRecord. An error from prepare is not caught here and
     * leaves job as a SQLiteException.
     */
    protected ArrayList queryCategoryDirJournals(SQLiteConnection conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqCategoryDir = BaseDao.database.getString(dataSource.tableName, "fqCategoryDir");
        sqlLookups.add(fqCategoryDir);

        // Must hold one parameter list per entry of sqlLookups, in the same order.
        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        // The int autoboxes to Integer, so the binding loop takes its Integer branch.
        parameters.add(dirId);
        // With keyword "tea" the fourth placeholder receives "%tea%".
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            SQLiteStatement st = conn.prepare((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    // The i + 1 offset follows SQLite's 1-based placeholder numbering. Types
                    // outside Integer, Long, Double and String are silently not bound.
                    for (int i = 0; i < parameters.size(); i++) {
                        Object dbObj = parameters.get(i);
                        if (dbObj.getClass().equals(Integer.class)) {
                            st.bind(i + 1, (Integer) dbObj);
                        } else if (dbObj.getClass().equals(Long.class)) {
                            st.bind(i + 1, (Long) dbObj);
                        } else if (dbObj.getClass().equals(Double.class)) {
                            st.bind(i + 1, (Double) dbObj);
                        } else if (dbObj.getClass().equals(String.class)) {
                            st.bind(i + 1, (String) dbObj);
                        }
                    }
                }

                // 字段索引列表
                HashMap<String, Integer> fieldIndexMap = new HashMap<>();

                while (st.step()) {
                    // The name-to-position map is built from the first row only. Names are
                    // lowercased so the literal keys below match.
                    if (fieldIndexMap.size() == 0) {
                        for (int i = 0; i < st.columnCount(); i++) {
                            String fieldName = st.getColumnName(i).toLowerCase();
                            fieldIndexMap.put(fieldName, i);
                        }
                    }

                    LSJournalRecord journalRecord = new LSJournalRecord();
                    // Each lookup assumes the column exists; a missing one unboxes null, throws,
                    // and triggers the catch that empties the list.
                    if (!st.columnNull(fieldIndexMap.get("transid")))
                        journalRecord.setTransID(st.columnInt(fieldIndexMap.get("transid")));

                    if (!st.columnNull(fieldIndexMap.get("id")))
                        journalRecord.setID(st.columnInt(fieldIndexMap.get("id")));

                    if (!st.columnNull(fieldIndexMap.get("subjectid")))
                        journalRecord.setSubjectID(st.columnInt(fieldIndexMap.get("subjectid")));

                    if (!st.columnNull(fieldIndexMap.get("amount")))
                        journalRecord.setAmount(st.columnDouble(fieldIndexMap.get("amount")));

                    if (!st.columnNull(fieldIndexMap.get("transdate"))) {
                        // A null result from parseDateTime leaves the record's date unchanged.
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(fieldIndexMap.get("transdate")));
                        if (transDate != null)
                            journalRecord.setTransDate(transDate);
                    }

                    if (!st.columnNull(fieldIndexMap.get("objtype")))
                        journalRecord.setObjType(LSeObjectType.find(st.columnInt(fieldIndexMap.get("objtype"))));

                    if (!st.columnNull(fieldIndexMap.get("objid")))
                        journalRecord.setObjID(st.columnInt(fieldIndexMap.get("objid")));

                    if (!st.columnNull(fieldIndexMap.get("activityid")))
                        journalRecord.setAssetsID(st.columnInt(fieldIndexMap.get("activityid")));

                    // Records whose ID is not positive are skipped.
                    if (journalRecord.getID() > 0)
                        resultList.add(journalRecord);
                }
            } catch (Exception e) {
                // Drops any rows already collected, so a failure returns an empty list.
                resultList.clear();
                break;
            } finally {
                // Releases the statement on both the normal and the failing path.
                st.dispose();
            }
        }

        return resultList;
    }
}
