package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class LatestCostsQuery extends com.almworks.sqlite4java.o
{
    final InvoicingTransDao owner;
    final Date date;
    final Integer goodsId;

    LatestCostsQuery(InvoicingTransDao owner, Date date, Integer goodsId)
    {
        this.owner = owner;
        this.date = date;
        this.goodsId = goodsId;
    }

    @Override
    protected Object a(com.almworks.sqlite4java.g connection) throws SQLiteException
    {
        return loadLatestCosts(connection);
    }

    protected ArrayList loadLatestCosts(com.almworks.sqlite4java.g connection) throws SQLiteException
    {
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        String sqlConfig = BaseDao.sqlLookup.lookup(owner.tableName, "GoodsLastestCosts");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        ArrayList sqlValues = new ArrayList();
        sqlValues.add(DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add(goodsId);
        sqlValuesList.add(sqlValues);

        //run sql commands with values
        for (int idx = 0; idx < sqlList.size(); idx++)
        {
            String sql = (String)sqlList.get(idx);
            com.almworks.sqlite4java.w recordSet = connection.b(sql);
            try
            {
                ArrayList values = (ArrayList)sqlValuesList.get(idx);
                if (values.size() > 0)
                {
                    for (int paraidx = 0; paraidx < values.size(); paraidx++)
                    {
                        Object value = values.get(paraidx);
                        if (value.getClass().equals(Integer.class))
                            recordSet.a((paraidx + 1), ((Integer)value).intValue());
                        else if (value.getClass().equals(Long.class))
                            recordSet.a((paraidx + 1), ((Long)value).longValue());
                        else if (value.getClass().equals(Double.class))
                            recordSet.a((paraidx + 1), ((Double)value).doubleValue());
                        else if (value.getClass().equals(String.class))
                            recordSet.a((paraidx + 1), (String)value); 
                    }
                }

                HashMap colIdxMap = new HashMap();

                while (recordSet.c())
                {
                    if (colIdxMap.size() == 0)
                    {
                        //build map if there is first row
                        for (int i = 0; i < recordSet.f(); i++)
                        {
                            String col = recordSet.g(i);
                            colIdxMap.put(col.toLowerCase(), i);
                        }
                    }
                    LSInvoicingStock item = new LSInvoicingStock();
                    if (!recordSet.f(((Integer)colIdxMap.get("goodsid")).intValue()))
                        item.setGoodsID(recordSet.c(((Integer)colIdxMap.get("goodsid")).intValue()));
                    if (!recordSet.f(((Integer)colIdxMap.get("q")).intValue()))
                        item.setQuantity(recordSet.d(((Integer)colIdxMap.get("q")).intValue()));
                    if (!recordSet.f(((Integer)colIdxMap.get("m")).intValue()))
                        item.setPrice(recordSet.d(((Integer)colIdxMap.get("m")).intValue()));
                    if ((item.getQuantity() == 0.0D) || (item.getPrice() == 0.0D))
                        item.setCost(0.0D);
                    else
                        item.setCost(item.getPrice() / item.getQuantity());
                    item.setCosts(item.getPrice());

                    rows.add(item);
                }
            } catch (Exception e)
            {
                return rows;
            } finally
            {
                recordSet.b();
            }
        }
        return rows;
    }
}
