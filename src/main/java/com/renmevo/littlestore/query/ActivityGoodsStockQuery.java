package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ActivityGoodsStockQuery extends com.almworks.sqlite4java.o {

    final Database store;
    final int type;
    final Date startDate;
    final Date endDate;

    ActivityGoodsStockQuery(Database store, int type, Date startDate,
            Date endDate) {
        this.store = store;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object a(g db) throws SQLiteException {
        return queryGoodsStock(db);
    }

    protected ArrayList queryGoodsStock(g db) throws SQLiteException {
        ArrayList result = new ArrayList();
        ArrayList<String> sqls = new ArrayList<String>();

        String sqlName = "statJXCActivityGroupGoodsBetween";
        // 参数格式为：{[1,2,'3'],[3,4,'5'],[5,6,'7']...}
        sqls.add(SqlCatalog.instance.getSql(store.sqlSource, sqlName));

        ArrayList<ArrayList> params = new ArrayList<ArrayList>();
        ArrayList param = new ArrayList();
        param.add(type);
        param.add(DateFormatter.getInstance().formatDateTime(startDate));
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
                    LSInvoicingStock bo = new LSInvoicingStock();
                    // goodsid q m costs
                    if (!st.f(mapFields.get("goodsid"))) {
                        bo.setGoodsID(st.c(mapFields.get("goodsid")));
                    }
                    if (!st.f(mapFields.get("q"))) {
                        bo.setQuantity(st.d(mapFields.get("q")));
                    }
                    if (!st.f(mapFields.get("m"))) {
                        bo.setPrice(st.d(mapFields.get("m")));
                    }
                    if (bo.getQuantity() == 0)
                        bo.setCost(0);
                    else
                        bo.setCost(bo.getPrice() / bo.getQuantity());
                    if (!st.f(mapFields.get("costs"))) {
                        bo.setCosts(st.d(mapFields.get("costs")));
                    }

                    result.add(bo);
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
