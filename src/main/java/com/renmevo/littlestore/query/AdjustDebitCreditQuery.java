/*
 * Searches debit/credit adjustment entries within a date range by keyword, as a sqlite4java job.
 * queryAdjustDebitCredits looks up the SQL text by key, binds the two formatted dates and one
 * wildcard-wrapped keyword, and turns each row into an LSAdjustDebitCredit. Columns are located by
 * lowercased name, only entries with a positive ID are returned, and an error while binding or
 * stepping produces an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjustDebitCreditQuery extends SQLiteJob {
    /**
     * Supplies only tableName, which selects where the SQL text is looked up.
     */
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    final String    keyword;

    AdjustDebitCreditQuery(Database dataSource, Date startDate, Date endDate, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection conn) throws SQLiteException {
        return queryAdjustDebitCredits(conn);
    }

    /**
     * The result is a raw list of LSAdjustDebitCredit. prepare sits outside the try block, so its
     * SQLiteException propagates out of job.
     */
    protected ArrayList queryAdjustDebitCredits(SQLiteConnection conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqAdjustDebitCreditBetween = BaseDao.database.getString(dataSource.tableName, "fqAdjustDebitCreditBetween");
        sqlLookups.add(fqAdjustDebitCreditBetween);

        // Its entries pair by index with sqlLookups: entry ix binds the statement prepared from
        // SQL string ix.
        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        // For keyword "tea" this binds "%tea%" as the third placeholder.
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            SQLiteStatement st = conn.prepare((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    // Binds by position starting at 1, as SQLite numbers placeholders. A value
                    // whose class is none of the four handled types is left unbound.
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
                    // Column positions are captured only on the first row and reused for every
                    // later row of the same statement.
                    if (fieldIndexMap.size() == 0) {
                        for (int i = 0; i < st.columnCount(); i++) {
                            String fieldName = st.getColumnName(i).toLowerCase();
                            fieldIndexMap.put(fieldName, i);
                        }
                    }

                    LSAdjustDebitCredit adjustDebitCredit = new LSAdjustDebitCredit();
                    // A column missing from the result makes the lookup yield null, whose unboxing
                    // throws and sends control to the catch.
                    if (!st.columnNull(fieldIndexMap.get("id")))
                        adjustDebitCredit.setID(st.columnInt(fieldIndexMap.get("id")));

                    if (!st.columnNull(fieldIndexMap.get("activityid")))
                        adjustDebitCredit.setActivityID(st.columnInt(fieldIndexMap.get("activityid")));

                    if (!st.columnNull(fieldIndexMap.get("transdate"))) {
                        // An unparsable date string that makes parseDateTime return null leaves
                        // the transaction date unset.
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(fieldIndexMap.get("transdate")));
                        if (transDate != null)
                            adjustDebitCredit.setTransDate(transDate);
                    }

                    if (!st.columnNull(fieldIndexMap.get("amount")))
                        adjustDebitCredit.setAmount(st.columnDouble(fieldIndexMap.get("amount")));

                    if (!st.columnNull(fieldIndexMap.get("structureid")))
                        adjustDebitCredit.setStructureID(st.columnInt(fieldIndexMap.get("structureid")));

                    if (!st.columnNull(fieldIndexMap.get("memo")))
                        adjustDebitCredit.setMemo(st.columnString(fieldIndexMap.get("memo")));

                    // Only entries with a positive ID reach the result.
                    if (adjustDebitCredit.getID() > 0)
                        resultList.add(adjustDebitCredit);
                }
            } catch (Exception e) {
                // Any failure discards the rows already read, so callers get either every row or
                // none.
                resultList.clear();
                break;
            } finally {
                // Frees the prepared statement whether or not reading failed.
                st.dispose();
            }
        }

        return resultList;
    }
}
