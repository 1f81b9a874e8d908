/*
 * Loads journal records for a date range, either for one account or for all of them, and returns
 * them as a list of LSJournalRecord. The job picks one of two SQL texts by account id and binds
 * the two formatted dates, plus the id when it is positive. It then maps each row's columns by
 * lower-cased name onto a new record. Only records with a positive id are kept, and any exception
 * yields an empty list.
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

/**
 * Runs under a sqlite4java queue, which calls job with the connection it owns.
 */
class JournalRecordByAccountQuery extends SQLiteJob {
    final Database store;
    /**
     * Compared with 0 by unboxing, so a null id throws before any statement is prepared.
     */
    final Integer accountId;
    final Date startDate;
    final Date endDate;

    JournalRecordByAccountQuery(Database aStore, Integer aAccountID, Date aStartDate, Date aEndDate) {
        super();
        this.store = aStore;
        this.accountId = aAccountID;
        this.startDate = aStartDate;
        this.endDate = aEndDate;
    }

    @Override
    protected Object job(SQLiteConnection aDB) throws SQLiteException {
        return queryRecordsByAccount(aDB);
    }

    protected ArrayList queryRecordsByAccount(SQLiteConnection aDB) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqls = new ArrayList();
        // An id of 0 selects "listByAccountAll", which gets only the two dates; other ids select
        // "listByAccount".
        if (accountId == 0)
            sqls.add(BaseDao.database.getString(store.tableName, "listByAccountAll"));
        else {
            sqls.add(BaseDao.database.getString(store.tableName, "listByAccount"));
        }

        ArrayList args = new ArrayList();
        ArrayList arg = new ArrayList<>();

        arg.add(DateFormatter.getInstance().formatDateTime(startDate));
        arg.add(DateFormatter.getInstance().formatDateTime(endDate));

        // Only a positive id is bound, as the third parameter; with id 5 the parameters are start,
        // end, 5.
        if (accountId > 0) {
            arg.add(accountId);
        }

        args.add(arg);

        for (int i = 0; i < sqls.size(); i++) {
            SQLiteStatement stateResult = aDB.prepare((String) sqls.get(i));

            try
            {
                // Each entry is bound by its exact class at position j + 1; the Integer account id
                // goes through the int branch.
                ArrayList argValue = (ArrayList) args.get(i);
                if (argValue.size() > 0) {
                    for (int j = 0; j < argValue.size(); j++) {
                        Object obj = argValue.get(j);
                        if (obj.getClass().equals(Integer.class)) {
                            stateResult.bind(j + 1, ((Integer) obj).intValue());
                        } else if (obj.getClass().equals(Long.class)) {
                            stateResult.bind(j + 1, ((Long) obj).longValue());
                        } else if (obj.getClass().equals(Double.class)) {
                            stateResult.bind(j + 1, ((Double) obj).doubleValue());
                        } else if (obj.getClass().equals(String.class)) {
                            stateResult.bind(j + 1, (String) obj);
                        }
                    }
                }

                HashMap colMap = new HashMap();

                while (stateResult.step()) {
                    // The index map is built from the first row, so later rows reuse the same
                    // positions; with no rows nothing is read and the list stays empty.
                    if (colMap.size() == 0) {
                        for (int k = 0; k < stateResult.columnCount(); k++) {
                            colMap.put(stateResult.getColumnName(k).toLowerCase(), Integer.valueOf(k));
                        }
                    }

                    // Every column below is copied only when not null, so a null column leaves the
                    // record's default for that field.
                    LSJournalRecord record = new LSJournalRecord();

                    // A column named in these lookups but absent from the result makes get return
                    // null, and unboxing it throws into the catch.
                    if (!stateResult.columnNull(((Integer) colMap.get("transid")).intValue())) {
                        record.setTransID(stateResult.columnInt(((Integer) colMap.get("transid")).intValue()));
                    }
                    if (!stateResult.columnNull(((Integer) colMap.get("id")).intValue())) {
                        record.setID(stateResult.columnInt(((Integer) colMap.get("id")).intValue()));
                    }
                    if (!stateResult.columnNull(((Integer) colMap.get("subjectid")).intValue())) {
                        record.setSubjectID(stateResult.columnInt(((Integer) colMap.get("subjectid")).intValue()));
                    }
                    if (!stateResult.columnNull(((Integer) colMap.get("amount")).intValue())) {
                        record.setAmount(stateResult.columnDouble(((Integer) colMap.get("amount")).intValue()));
                    }

                    // The date text is parsed with the same DateFormatter used to format the bound
                    // dates; a null parse result leaves the date unset.
                    if (!stateResult.columnNull(((Integer) colMap.get("transdate")).intValue())) {
                        Date dt = DateFormatter.getInstance().parseDateTime(stateResult.columnString(((Integer) colMap.get("transdate")).intValue()));
                        if (dt != null) {
                            record.setTransDate(dt);
                        }
                    }

                    if (!stateResult.columnNull(((Integer) colMap.get("objtype")).intValue())) {
                        // The stored integer is turned into an LSeObjectType through find.
                        record.setObjType(LSeObjectType.find(stateResult.columnInt(((Integer) colMap.get("objtype")).intValue())));
                    }
                    if (!stateResult.columnNull(((Integer) colMap.get("objid")).intValue())) {
                        record.setObjID(stateResult.columnInt(((Integer) colMap.get("objid")).intValue()));
                    }
                    if (!stateResult.columnNull(((Integer) colMap.get("activityid")).intValue())) {
                        // The activityid column is stored through setAssetsID.
                        record.setAssetsID(stateResult.columnInt(((Integer) colMap.get("activityid")).intValue()));
                    }

                    // Rows whose id, after reading, is not above zero are dropped, which includes
                    // rows where id was null if the record's default id is not positive.
                    if (record.getID() > 0)
                        result.add(record);
                }
            }
            catch (Exception e)
            {
                // Clearing and breaking means a failure returns an empty list rather than the rows
                // read before it.
                result.clear();
                break;
            }
            finally
            {
                // The statement is disposed in every case, as sqlite4java statements hold native
                // resources.
                stateResult.dispose();
            }
        }
        return result;
    }
}
