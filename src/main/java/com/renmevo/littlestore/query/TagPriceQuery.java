package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTagForPriceItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TagPriceQuery extends o {

    final Database database;

    final Date startDate;
    final Date endDate;

    TagPriceQuery(Database database,
                  Date startDate,
                  Date endDate) {
        this.database = database;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object a(g connection) throws SQLiteException {
        return this.readTagPrices(connection);
    }

    protected ArrayList readTagPrices(g connection) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList();
        sqlArray.add(BaseDao.SqlLookup.getSql(this.database.db, "listOfTagPriceBetween"));

        ArrayList<ArrayList> argsArray = new ArrayList();

        ArrayList args0 = new ArrayList();
        args0.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        args0.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        argsArray.add(args0);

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

                    LSTagForPriceItem obj = new LSTagForPriceItem();

                    if (!st.f(columns.get("id")))
                        obj.setID(st.c(columns.get("id")));

                    if (!st.f(columns.get("transid")))
                        obj.setTransID(st.c(columns.get("transid")));

                    if (!st.f(columns.get("taggoodsid")))
                        obj.setTagGoodsID(st.c(columns.get("taggoodsid")));

                    if (!st.f(columns.get("price")))
                        obj.setPrice(st.d(columns.get("price")));

                    if (!st.f(columns.get("quantity")))
                        obj.setQuantity(st.d(columns.get("quantity")));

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
