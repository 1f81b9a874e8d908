package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TakeStockRecordQuery extends o {
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    final String    keyword;

    TakeStockRecordQuery(Database dataSource, Date startDate, Date endDate, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;
    }

    @Override
    protected Object a(g conn) throws SQLiteException {
        return queryTakeStockRecords(conn);
    }

    protected ArrayList queryTakeStockRecords(g conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqStorageTakeStockBetween = BaseDao.SqlLookup.getSql(dataSource.sqlSource, "fqStorageTakeStockBetween");
        sqlLookups.add(fqStorageTakeStockBetween);

        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        parameters.add(keyword.length());
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            w st = conn.b((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    for (int dx = 0; dx < parameters.size(); dx++) {
                        Object dbObj = parameters.get(dx);
                        if (dbObj.getClass().equals(Integer.class)) {
                            st.a(dx + 1, (Integer) dbObj);
                        } else if (dbObj.getClass().equals(Long.class)) {
                            st.a(dx + 1, (Long) dbObj);
                        } else if (dbObj.getClass().equals(Double.class)) {
                            st.a(dx + 1, (Double) dbObj);
                        } else if (dbObj.getClass().equals(String.class)) {
                            st.a(dx + 1, (String) dbObj);
                        }
                    }
                }

                // 字段索引列表
                HashMap<String, Integer> fieldIndexMap = new HashMap<>();

                HashMap<Integer, LSListTransactionRecordForTakeStock> resultMap = new HashMap<>();
                int transID = 0;
                while (st.c()) {
                    if (fieldIndexMap.size() == 0) {
                        for (int cx = 0; cx < st.f(); cx++) {
                            String fieldName = st.g(cx).toLowerCase();
                            fieldIndexMap.put(fieldName, cx);
                        }
                    }

                    if (!st.f(fieldIndexMap.get("transid")))
                        transID = st.c(fieldIndexMap.get("transid"));

                    LSListTransactionRecordForTakeStock takeStock = null;
                    if (resultMap.containsKey(transID)) {
                        takeStock = resultMap.get(transID);
                    } else {
                        takeStock = new LSListTransactionRecordForTakeStock();
                        takeStock.setID(transID);
                        if (!st.f(fieldIndexMap.get("activityid")))
                            takeStock.setActType(st.c(fieldIndexMap.get("activityid")));

                        if (!st.f(fieldIndexMap.get("orderkey")))
                            takeStock.setOrderKey(st.b(fieldIndexMap.get("orderkey")));

                        if (!st.f(fieldIndexMap.get("transdate"))) {
                            Date transDate = DateFormatter.getInstance().parseDateTime(st.b(fieldIndexMap.get("transdate")));
                            if (transDate != null)
                                takeStock.setTransDate(transDate);
                        }

                        if (!st.f(fieldIndexMap.get("total")))
                            takeStock.setTotal(st.d(fieldIndexMap.get("total")));

                        if (!st.f(fieldIndexMap.get("storageid")))
                            takeStock.setStorageID(st.c(fieldIndexMap.get("storageid")));

                        if (takeStock.getID() > 0)
                            resultList.add(takeStock);

                        resultMap.put(transID, takeStock);
                    }

                    if (!st.f(fieldIndexMap.get("goodsid")))
                        takeStock.getGoodsList().add(st.c(fieldIndexMap.get("goodsid")));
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
