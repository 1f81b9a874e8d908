/*
 * Loads the journal rows that a single-filter query returns and groups them under one activity and
 * its transaction. job hands the sqlite4java connection to loadActivities, which binds the filter
 * ID, reads every row, fills the transaction from the leading row that carries a transid, and
 * builds a journal record per row. On a normal return the list always holds one activity, which is
 * filled only when some record with a positive ID was read without error.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ActivityListOp extends SQLiteJob {
	final JournalRecordDao sqlSource;
	/**
	 * Bound as the only parameter, placeholder 1, of the statement stored under GetList.
	 */
	final Integer filterId;

	ActivityListOp(JournalRecordDao dao, Integer id) {
		this.sqlSource = dao;
		this.filterId = id;
	}

    @Override
    protected Object job(SQLiteConnection con)
            throws SQLiteException {
        return loadActivities(con);
    }

    protected ArrayList loadActivities(SQLiteConnection con)
    	throws SQLiteException {
        // Added to the result even when nothing matches or reading fails, so callers get an
        // activity without a transaction rather than an empty list.
        LSActivity curActivity = new LSActivity();
        LSTransaction curTransaction = new LSTransaction();
        // A zero ID is the marker the row loop checks before filling the transaction.
        curTransaction.setID(0);
		ArrayList journalDatas = new ArrayList();
        ArrayList activities = new ArrayList();

        ArrayList sqlList = new ArrayList();
        // sqlList and paramList are parallel lists, one entry each here, so the loop below runs
        // once.
        sqlList.add(BaseDao.database.getString(this.sqlSource.tableName, "GetList"));

        ArrayList paramList = new ArrayList();

        ArrayList param = new ArrayList();
        param.add(this.filterId);
        paramList.add(param);

        for (int qindex = 0; qindex < sqlList.size(); qindex++) {
            SQLiteStatement st = con.prepare((String) sqlList.get(qindex));
            try {
                //add parameters
                ArrayList curParam = (ArrayList)paramList.get(qindex);
                if (curParam.size() > 0) {
                    for (int pIndex = 0; pIndex < curParam.size(); pIndex++) {
                        Object curVal = curParam.get(pIndex);
                        // Dispatch is on the exact boxed class, with pIndex + 1 as the placeholder
                        // position because SQLite counts from 1; any other class, such as a Date,
                        // is not bound.
                        if (curVal.getClass().equals(Integer.class)) {
                            st.bind(pIndex + 1, ((Integer) curVal).intValue());
                        } else if (curVal.getClass().equals(Long.class)) {
                            st.bind(pIndex + 1, ((Long) curVal).longValue());
                        } else if (curVal.getClass().equals(Double.class)) {
                            st.bind(pIndex + 1, ((Double) curVal).doubleValue());
                        } else if (curVal.getClass().equals(String.class)) {
                            st.bind(pIndex +  1, (String) curVal);
                        }
                    }
                }

                // Filled from the first row only, with lowercased column names as keys, so the
                // later lookups such as "transid" match whatever case the query uses.
                HashMap columnIndexes = new HashMap();
                while (st.step()) {
                    if (columnIndexes.size() == 0) {
                        for (int cIndex = 0; cIndex < st.columnCount(); cIndex++) {
                            String curColumn = st.getColumnName(cIndex).toLowerCase();
                            columnIndexes.put(curColumn, Integer.valueOf(cIndex));
                        }
                    }

                    // the transaction is filled from the first row only
                    if (curTransaction.getID() == 0) {
                        // Because the guard is ID == 0, a leading row with a null transid keeps
                        // the transaction open, and the next row's columns fill it instead.
                        if (!st.columnNull(((Integer)columnIndexes.get("transid")).intValue())) {
                            curTransaction.setID(st.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
                        }
                        if (!st.columnNull(((Integer)columnIndexes.get("activityid")).intValue())) {
                            curTransaction.setActivityID(st.columnInt(((Integer)columnIndexes.get("activityid")).intValue()));
                        }
                        if (!st.columnNull(((Integer)columnIndexes.get("transdate")).intValue())) {
                            Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer)columnIndexes.get("transdate")).intValue()));
                            if (transDate != null) {
                                curTransaction.setTransDate(transDate);
                            }
                        }
                        if (!st.columnNull(((Integer)columnIndexes.get("realamount")).intValue())) {
                            curTransaction.setAmount(st.columnDouble(((Integer)columnIndexes.get("realamount")).intValue()));
                        }
                        if (!st.columnNull(((Integer)columnIndexes.get("memo")).intValue())) {
                            curTransaction.setMemo(st.columnString(((Integer)columnIndexes.get("memo")).intValue()));
                        }
                    }

                    LSJournalRecord curJounalR = new LSJournalRecord();

                    if (!st.columnNull(((Integer)columnIndexes.get("transid")).intValue())) {
                        // After the transaction has an ID, each record reuses it; rows with
                        // transid 3, 3 and 5 all produce records with TransID 3.
                        if (curTransaction.getID() > 0) {
                            curJounalR.setTransID(curTransaction.getID());
                        } else {
                            curJounalR.setTransID(st.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
                        }
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("id")).intValue())) {
                        curJounalR.setID(st.columnInt(((Integer)columnIndexes.get("id")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("subjectid")).intValue())) {
                        curJounalR.setSubjectID(st.columnInt(((Integer)columnIndexes.get("subjectid")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("amount")).intValue())) {
                        curJounalR.setAmount(st.columnDouble(((Integer)columnIndexes.get("amount")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("transdate")).intValue())) {
                        // The record's date comes from the transaction once set, and is parsed
                        // from the row only while the transaction date is still missing.
                        if (curTransaction.getTransDate() != null) {
                            curJounalR.setTransDate(curTransaction.getTransDate());
                        } else {
                            Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer)columnIndexes.get("transdate")).intValue()));
                            if (transDate != null) {
                                curJounalR.setTransDate(transDate);
                            }
                        }
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("objtype")).intValue())) {
                        curJounalR.setObjType(LSeObjectType.find(st.columnInt(((Integer) columnIndexes.get("objtype")).intValue())));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("objid")).intValue())) {
                        curJounalR.setObjID(st.columnInt(((Integer)columnIndexes.get("objid")).intValue()));
                    }

                    // Rows whose record ID did not come out above zero are skipped, but they can
                    // still have supplied the transaction fields above.
                    if (curJounalR.getID() > 0) {
                        journalDatas.add(curJounalR);
                    }

                }
            } catch (Exception e) {
                // Clearing on any exception makes the outcome all-or-nothing: either every kept
                // record or none is attached.
                journalDatas.clear();
                break;
            } finally {
                st.dispose();
            }
        }
        // With no records kept, the transaction is not attached even if the loop filled it.
        if (journalDatas.size() > 0) {
            curActivity.setTransObj(curTransaction);
            curActivity.activityFromTransaction(curTransaction);
            curActivity.setJournalDatas(journalDatas);
        }
        activities.add(curActivity);

        return activities;
    }
}
