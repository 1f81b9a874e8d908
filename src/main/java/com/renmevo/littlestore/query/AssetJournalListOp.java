/*
 * Reads the journal records that the query stored under GetByAssetsForAID returns for an assets ID
 * and an account ID, one record per row. job passes the sqlite4java connection to loadRecords,
 * which binds both IDs, maps column names to positions from the first row, and copies every
 * non-null column into a fresh LSJournalRecord. Unlike the activity loaders, it keeps no shared
 * transaction: each row stands alone, and records keep their own transid and date.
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

class AssetJournalListOp extends SQLiteJob {
	final JournalRecordDao sqlSource;

	/**
	 * Bound to placeholder 1, with accountId bound to placeholder 2.
	 */
	final Integer assetsId;
	final Integer accountId;

	AssetJournalListOp(JournalRecordDao dao, Integer assets, Integer account) {
		this.sqlSource = dao;
		this.assetsId = assets;
		this.accountId = account;
	}

    @Override
    protected Object job(SQLiteConnection con)
            throws SQLiteException {
        return this.loadRecords(con);
    }

    protected ArrayList loadRecords(SQLiteConnection con)
            throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqlList = new ArrayList();
        // The SQL text is looked up by this DAO's table name and key; the paired paramList entry
        // at the same index supplies its values.
        sqlList.add(BaseDao.database.getString(this.sqlSource.tableName, "GetByAssetsForAID"));

        ArrayList paramList = new ArrayList();

        ArrayList param = new ArrayList();
        param.add(this.assetsId);
        param.add(this.accountId);
        paramList.add(param);

        for (int index = 0; index < sqlList.size(); index++) {
            SQLiteStatement st = con.prepare((String)sqlList.get(index));
            try {
                //add parameters
                ArrayList curParam = (ArrayList)paramList.get(index);
                if (curParam.size() > 0) {
                    for (int pIndex = 0; pIndex < curParam.size(); pIndex++) {
                        Object curVal = curParam.get(pIndex);
                        // The bind overload is picked by exact class, and positions start at
                        // pIndex + 1 because SQLite counts placeholders from 1; values of other
                        // classes are skipped.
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

                // Built lazily from the first row, with lowercased names, and reused for every
                // later row of the same statement.
                HashMap columnIndexes = new HashMap();
                while (st.step()) {
                    if (columnIndexes.size() == 0) {
                        for (int cIndex = 0; cIndex < st.columnCount(); cIndex++) {
                            String curColumn = st.getColumnName(cIndex).toLowerCase();
                            columnIndexes.put(curColumn, Integer.valueOf(cIndex));
                        }
                    }

                    LSJournalRecord curDataObj = new LSJournalRecord();

                    if (!st.columnNull(((Integer)columnIndexes.get("transid")).intValue())) {
                        curDataObj.setTransID(st.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("id")).intValue())) {
                        curDataObj.setID(st.columnInt(((Integer)columnIndexes.get("id")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("subjectid")).intValue())) {
                        curDataObj.setSubjectID(st.columnInt(((Integer)columnIndexes.get("subjectid")).intValue()));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("amount")).intValue())) {
                        curDataObj.setAmount(st.columnDouble(((Integer)columnIndexes.get("amount")).intValue()));
                    }
                    // The row's own time string is parsed; a null from parseDateTime leaves the
                    // date unset instead of failing the row.
                    if (!st.columnNull(((Integer)columnIndexes.get("transdate")).intValue())) {
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer)columnIndexes.get("transdate")).intValue()));
                        if (transDate != null) {
                            curDataObj.setTransDate(transDate);
                        }
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("objtype")).intValue())) {
                        curDataObj.setObjType(LSeObjectType.find(st.columnInt(((Integer) columnIndexes.get("objtype")).intValue())));
                    }
                    if (!st.columnNull(((Integer)columnIndexes.get("objid")).intValue())) {
                        curDataObj.setObjID(st.columnInt(((Integer)columnIndexes.get("objid")).intValue()));
                    }

                    // Only records with an ID above zero reach the result.
                    if (curDataObj.getID() > 0) {
                        result.add(curDataObj);
                    }

                }
            }  catch(Exception e) {
                // Unlike the activity loaders, nothing is cleared here, so a failure mid-read
                // returns the records collected before it; the statement is still disposed in
                // finally.
                break;
            } finally {
                st.dispose();
            }
        }

        return result;
    }
}
