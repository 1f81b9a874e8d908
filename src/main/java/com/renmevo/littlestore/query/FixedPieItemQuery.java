package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 某一期间的固定资产
 */
class FixedPieItemQuery extends com.almworks.sqlite4java.o {

    final Database store;
    final Date endDate;

    FixedPieItemQuery(Database store, Date endDate) {
        this.store = store;
        this.endDate = endDate;
    }

    @Override
    protected Object a(g db) throws SQLiteException {
        return queryEndingPieItems(db);
    }

    protected ArrayList queryEndingPieItems(g db) throws SQLiteException {
        ArrayList temp = new ArrayList();
        HashMap<Object, LSDrawPieItem> mapGroup = new HashMap<Object, LSDrawPieItem>();

        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statFixedPieItemEnding";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(SqlCatalog.instance.getSql(store.sqlSource, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        param.add(DateFormatter.getInstance().formatDateTime(endDate));
        params.add(param);

        for (int iSql = 0; iSql < sqls.size(); iSql++) {
            w st = db.b(sqls.get(iSql));
            try {
                ArrayList singleSqlParams = params.get(iSql);
                if (singleSqlParams.size() > 0) {
                    for (int iParam = 0; iParam < singleSqlParams.size(); iParam++) {
                        Object objParam = singleSqlParams.get(iParam);
                        if (objParam.getClass().equals(Integer.class)) {
                            st.a(iParam + 1, (Integer) objParam);
                        } else if (objParam.getClass().equals(Long.class)) {
                            st.a(iParam + 1, (Long) objParam);
                        } else if (objParam.getClass().equals(Double.class)) {
                            st.a(iParam + 1, (Double) objParam);
                        } else if (objParam.getClass().equals(String.class)) {
                            st.a(iParam + 1, (String) objParam);
                        }
                    }
                }

                HashMap<String, Integer> mapFields = new HashMap<String, Integer>();
                while (st.c()) {
                    // lookup field index
                    if (mapFields.size() == 0) {
                        for (int i = 0; i < st.f(); i++) {
                            mapFields.put(st.g(i).toLowerCase(), i);
                        }
                    }
                    LSDrawPieItem o = new LSDrawPieItem();
                    // keyid int, subjectid int, balance
                    if (!st.f(mapFields.get("keyid"))) {
                        o.setKeyID(st.c(mapFields.get("keyid")));
                    }
                    if (!st.f(mapFields.get("balance"))) {
                        o.setAmount(st.d(mapFields.get("balance")));
                    }

                    int subjectID = 0;
                    if (!st.f(mapFields.get("subjectid"))) {
                        subjectID = st.c(mapFields.get("subjectid"));
                    }

                    // 科目10800的金额取负
                    if (subjectID == 10800)
                        o.setAmount(0.0 - o.getAmount());

                    if (mapGroup.containsKey(o.getKeyID())) {
                        LSDrawPieItem item = mapGroup.get(o.getKeyID());
                        item.setAmount(item.getAmount() + o.getAmount());
                    } else
                        mapGroup.put(o.getKeyID(), o);
                }
            } catch (Exception ex) {
                mapGroup.clear();
                break;

            } finally {
                st.b();
            }
        }

        temp.addAll(mapGroup.values());
        return temp;
    }
}
