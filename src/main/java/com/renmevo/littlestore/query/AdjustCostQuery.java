package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjustCostQuery extends o {
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    final String    keyword;

    AdjustCostQuery(Database dataSource, Date startDate, Date endDate, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;
    }

    @Override
    protected Object a(g conn) throws SQLiteException {
        return queryAdjustCosts(conn);
    }

    protected ArrayList queryAdjustCosts(g conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqGoodsAdjustCostBetween = BaseDao.SqlLookup.getSql(dataSource.sqlSource, "fqGoodsAdjustCostBetween");
        sqlLookups.add(fqGoodsAdjustCostBetween);

        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        parameters.add(keyword.length());
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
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

                    LSListTransactionRecordForAdjustingCost adjustCost = new LSListTransactionRecordForAdjustingCost();
                    if (!st.f(fieldIndexMap.get("transid")))
                        adjustCost.setID(st.c(fieldIndexMap.get("transid")));

                    if (!st.f(fieldIndexMap.get("activityid")))
                        adjustCost.setActType(st.c(fieldIndexMap.get("activityid")));

                    if (!st.f(fieldIndexMap.get("orderkey")))
                        adjustCost.setOrderKey(st.b(fieldIndexMap.get("orderkey")));

                    if (!st.f(fieldIndexMap.get("transdate"))) {
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.b(fieldIndexMap.get("transdate")));
                        if (transDate != null)
                            adjustCost.setTransDate(transDate);
                    }

                    if (!st.f(fieldIndexMap.get("total")))
                        adjustCost.setTotal(st.d(fieldIndexMap.get("total")));

                    if (!st.f(fieldIndexMap.get("goodsid")))
                        adjustCost.getGoodsList().add(st.c(fieldIndexMap.get("goodsid")));

                    if (!st.f(fieldIndexMap.get("cost")))
                        adjustCost.setCost(st.d(fieldIndexMap.get("cost")));

                    if (!st.f(fieldIndexMap.get("memo")))
                        adjustCost.setMemo(st.b(fieldIndexMap.get("memo")));

                    if (adjustCost.getID() > 0)
                        resultList.add(adjustCost);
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
