package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.excelitem.LSJournalRecordInExcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads journal entries for one assets id within a date range, producing one
 * LSJournalRecordInExcel per row.
 */
class JournalRecordQuery extends SQLiteJob {

    final Database database;

    final Integer assetsId;
    final Date startDate;
    final Date endDate;

    JournalRecordQuery(Database database,
                       Integer assetsId,
                       Date startDate,
                       Date endDate) {
        this.database = database;
        this.assetsId = assetsId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return this.readJournalRecords(connection);
    }

    /**
     * Binds the assets id, the start time and the end time as parameters 1 to 3. The statement is
     * looked up by the name listOfJournalWithAct.
     */
    protected ArrayList readJournalRecords(SQLiteConnection connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.database.getString(this.database.tableName, "listOfJournalWithAct"));

        ArrayList<ArrayList> argsArray = new ArrayList();

        ArrayList args1 = new ArrayList();
        args1.add(this.assetsId);
        args1.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        args1.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        argsArray.add(args1);

        for (int i = 0; i < sqlArray.size(); i++) {
            String sql = sqlArray.get(i);
            // A prepare failure propagates as an SQLiteException and is not turned into an empty
            // list.
            SQLiteStatement st = connection.prepare(sql);
            try {
                ArrayList curArgs = argsArray.get(i);
                if (curArgs.size() > 0) {
                    for (int j = 0; j < curArgs.size(); j++) {
                        Object arg = curArgs.get(j);
                        // Bind positions are 1-based. Types other than Integer, Long, Double and
                        // String are skipped. A null argument throws, and the catch below empties
                        // the result.
                        if (arg.getClass().equals(Integer.class))
                            st.bind(j + 1, (Integer) arg);
                        else if (arg.getClass().equals(Long.class))
                            st.bind(j + 1, (Long) arg);
                        else if (arg.getClass().equals(Double.class))
                            st.bind(j + 1, (Double) arg);
                        else if (arg.getClass().equals(String.class))
                            st.bind(j + 1, (String) arg);
                    }
                }
                HashMap<String, Integer> columns = new HashMap<String, Integer>();

                while (st.step()) {
                    // Indexes are taken from the first row and keyed in lower case. A column
                    // missing from the result makes get return null, and unboxing it throws.
                    if (columns.size() == 0) {
                        for (int j = 0; j < st.columnCount(); j++) {
                            String columnName = st.getColumnName(j);
                            columns.put(columnName.toLowerCase(), j);
                        }
                    }
                    LSJournalRecordInExcel obj = new LSJournalRecordInExcel();
                    if (!st.columnNull(columns.get("transid")))
                        obj.setTransID(st.columnInt(columns.get("transid")));

                    if (!st.columnNull(columns.get("id")))
                        obj.setID(st.columnInt(columns.get("id")));

                    if (!st.columnNull(columns.get("subjectid")))
                        obj.setSubjectID(st.columnInt(columns.get("subjectid")));

                    if (!st.columnNull(columns.get("amount")))
                        obj.setAmount(st.columnDouble(columns.get("amount")));

                    if (!st.columnNull(columns.get("transdate"))) {
                        Date date = DateFormatter.getInstance().parseDateTime(st.columnString(columns.get("transdate")));
                        if (null != date) {
                            obj.setTransDate(date);
                        }
                    }

                    if (!st.columnNull(columns.get("objtype")))
                        obj.setObjType(LSeObjectType.find(st.columnInt(columns.get("objtype"))));

                    if (!st.columnNull(columns.get("objid")))
                        obj.setObjID(st.columnInt(columns.get("objid")));

                    // The assets id is taken from the constructor for every row, not read from the
                    // result.
                    obj.setAssetsID(this.assetsId);

                    if (!st.columnNull(columns.get("memo")))
                        obj.setMemo(st.columnString(columns.get("memo")));

                    // Only rows whose ID ends up positive are kept, so a row with a null id is
                    // dropped unless the setter default is positive.
                    if (obj.getID() > 0)
                        result.add(obj);
                }
            } catch (Exception ex) {
                // A failure on any row discards earlier rows too, leaving an empty list.
                result.clear();
                break;
            } finally {
                st.dispose();
            }
        }

        return result;
    }
}
