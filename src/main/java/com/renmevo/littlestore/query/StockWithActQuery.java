package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class StockWithActQuery extends o {

    final Database database;

    final Integer assetsId;
    final Date startDate;
    final Date endDate;

    StockWithActQuery(Database database,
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
        return this.readStocksWithAct(connection);
    }

    protected ArrayList readStocksWithAct(g connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.SqlLookup.getSql(this.database.db, "listOfStockWithAct"));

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
                int currTransID = 0;
                LSTransRecordWithGoods currObj = null;
                while (st.c()) {
                    if (columns.size() == 0) {
                        for (int j = 0; j < st.f(); j++) {
                            String columnName = st.g(j);
                            columns.put(columnName.toLowerCase(), j);
                        }
                    }
                    int newTransID = 0;
                    if (!st.f(columns.get("id")))
                        newTransID = st.c(columns.get("id"));

                    // consecutive rows with the same id are goods of one record
                    if (currTransID != newTransID) {
                        currTransID = newTransID;

                        currObj = new LSTransRecordWithGoods();

                        currObj.setFlowId(newTransID);

                        result.add(currObj);

                        if (!st.f(columns.get("orderkey")))
                            currObj.setOrderKey(st.b(columns.get("orderkey")));

                        if (!st.f(columns.get("targetid")))
                            currObj.setStructureId(st.c(columns.get("targetid")));
                    }

                    LSInvoicingStock obj = new LSInvoicingStock();

                    if (!st.f(columns.get("goodsid")))
                        obj.setGoodsID(st.c(columns.get("goodsid")));

                    if (!st.f(columns.get("price")))
                        obj.setPrice(st.d(columns.get("price")));

                    if (!st.f(columns.get("quantity")))
                        obj.setQuantity(st.d(columns.get("quantity")));

                    if (currObj != null) {
                        currObj.getElements().add(obj);
                    }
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
