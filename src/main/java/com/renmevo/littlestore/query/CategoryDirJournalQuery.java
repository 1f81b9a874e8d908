package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CategoryDirJournalQuery extends o {
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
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
    protected Object a(g conn) throws SQLiteException {
        return queryCategoryDirJournals(conn);
    }

    protected ArrayList queryCategoryDirJournals(g conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqCategoryDir = BaseDao.SqlLookup.getSql(dataSource.sqlSource, "fqCategoryDir");
        sqlLookups.add(fqCategoryDir);

        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        parameters.add(dirId);
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            w st = conn.b((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    for (int i = 0; i < parameters.size(); i++) {
                        Object dbObj = parameters.get(i);
                        if (dbObj.getClass().equals(Integer.class)) {
                            st.a(i + 1, (Integer) dbObj);
                        } else if (dbObj.getClass().equals(Long.class)) {
                            st.a(i + 1, (Long) dbObj);
                        } else if (dbObj.getClass().equals(Double.class)) {
                            st.a(i + 1, (Double) dbObj);
                        } else if (dbObj.getClass().equals(String.class)) {
                            st.a(i + 1, (String) dbObj);
                        }
                    }
                }

                // 字段索引列表
                HashMap<String, Integer> fieldIndexMap = new HashMap<>();

                while (st.c()) {
                    if (fieldIndexMap.size() == 0) {
                        for (int i = 0; i < st.f(); i++) {
                            String fieldName = st.g(i).toLowerCase();
                            fieldIndexMap.put(fieldName, i);
                        }
                    }

                    LSJournalRecord journalRecord = new LSJournalRecord();
                    if (!st.f(fieldIndexMap.get("transid")))
                        journalRecord.setTransID(st.c(fieldIndexMap.get("transid")));

                    if (!st.f(fieldIndexMap.get("id")))
                        journalRecord.setID(st.c(fieldIndexMap.get("id")));

                    if (!st.f(fieldIndexMap.get("subjectid")))
                        journalRecord.setSubjectID(st.c(fieldIndexMap.get("subjectid")));

                    if (!st.f(fieldIndexMap.get("amount")))
                        journalRecord.setAmount(st.d(fieldIndexMap.get("amount")));

                    if (!st.f(fieldIndexMap.get("transdate"))) {
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.b(fieldIndexMap.get("transdate")));
                        if (transDate != null)
                            journalRecord.setTransDate(transDate);
                    }

                    if (!st.f(fieldIndexMap.get("objtype")))
                        journalRecord.setObjType(LSeObjectType.find(st.c(fieldIndexMap.get("objtype"))));

                    if (!st.f(fieldIndexMap.get("objid")))
                        journalRecord.setObjID(st.c(fieldIndexMap.get("objid")));

                    if (!st.f(fieldIndexMap.get("activityid")))
                        journalRecord.setAssetsID(st.c(fieldIndexMap.get("activityid")));

                    if (journalRecord.getID() > 0)
                        resultList.add(journalRecord);
                }
            } catch (Exception e) {
                resultList.clear();
                break;
            } finally {
                st.b();
            }
        }

        return resultList;
    }
}
