package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.excelitem.LSJournalRecordInExcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class JournalRecordQuery extends o {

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
    protected Object a(g connection) throws SQLiteException {
        return this.readJournalRecords(connection);
    }

    protected ArrayList readJournalRecords(g connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.SqlLookup.getSql(this.database.db, "listOfJournalWithAct"));

        ArrayList<ArrayList> argsArray = new ArrayList();

        ArrayList args1 = new ArrayList();
        args1.add(this.assetsId);
        args1.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        args1.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        argsArray.add(args1);

        for (int i = 0; i < sqlArray.size(); i++) {
            String sql = sqlArray.get(i);
            w st = connection.b(sql);
            try {
                ArrayList curArgs = argsArray.get(i);
                if (curArgs.size() > 0) {
                    for (int j = 0; j < curArgs.size(); j++) {
                        Object arg = curArgs.get(j);
                        if (arg.getClass().equals(Integer.class))
                            st.a(j + 1, (Integer) arg);
                        else if (arg.getClass().equals(Long.class))
                            st.a(j + 1, (Long) arg);
                        else if (arg.getClass().equals(Double.class))
                            st.a(j + 1, (Double) arg);
                        else if (arg.getClass().equals(String.class))
                            st.a(j + 1, (String) arg);
                    }
                }
                HashMap<String, Integer> columns = new HashMap<String, Integer>();

                while (st.c()) {
                    if (columns.size() == 0) {
                        for (int j = 0; j < st.f(); j++) {
                            String columnName = st.g(j);
                            columns.put(columnName.toLowerCase(), j);
                        }
                    }
                    LSJournalRecordInExcel obj = new LSJournalRecordInExcel();
                    if (!st.f(columns.get("transid")))
                        obj.setTransID(st.c(columns.get("transid")));

                    if (!st.f(columns.get("id")))
                        obj.setID(st.c(columns.get("id")));

                    if (!st.f(columns.get("subjectid")))
                        obj.setSubjectID(st.c(columns.get("subjectid")));

                    if (!st.f(columns.get("amount")))
                        obj.setAmount(st.d(columns.get("amount")));

                    if (!st.f(columns.get("transdate"))) {
                        Date date = DateFormatter.getInstance().parseDateTime(st.b(columns.get("transdate")));
                        if (null != date) {
                            obj.setTransDate(date);
                        }
                    }

                    if (!st.f(columns.get("objtype")))
                        obj.setObjType(LSeObjectType.find(st.c(columns.get("objtype"))));

                    if (!st.f(columns.get("objid")))
                        obj.setObjID(st.c(columns.get("objid")));

                    obj.setAssetsID(this.assetsId);

                    if (!st.f(columns.get("memo")))
                        obj.setMemo(st.b(columns.get("memo")));

                    if (obj.getID() > 0)
                        result.add(obj);
                }
            } catch (Exception ex) {
                result.clear();
                break;
            } finally {
                st.b();
            }
        }

        return result;
    }
}
