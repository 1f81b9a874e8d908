/*
 * Runs as a job that reads cost rows for goods as of a date. It runs the owner's
 * "GoodsLastestCosts" SQL with the formatted date and goodsId as parameters. Each row becomes an
 * LSInvoicingStock with goodsID, quantity from column q and price from column m. Cost is set to
 * the per-unit price/quantity and costs to the total m. If reading fails partway, the rows read so
 * far are returned.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class LatestCostsQuery extends com.almworks.sqlite4java.SQLiteJob
{
    final InvoicingTransDao owner;
    /**
     * Converted to text with DateFormatter.formatDateTime before binding, so it is bound as a
     * String.
     */
    final Date date;
    final Integer goodsId;

    LatestCostsQuery(InvoicingTransDao owner, Date date, Integer goodsId)
    {
        this.owner = owner;
        this.date = date;
        this.goodsId = goodsId;
    }

    @Override
    protected Object job(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        return loadLatestCosts(connection);
    }

    protected ArrayList loadLatestCosts(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        String sqlConfig = BaseDao.database.getString(owner.tableName, "GoodsLastestCosts");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        ArrayList sqlValues = new ArrayList();
        // Order matters: the date string goes to placeholder 1 and goodsId to placeholder 2. A
        // null goodsId throws on getClass() inside the try, which yields an empty list.
        sqlValues.add(DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add(goodsId);
        sqlValuesList.add(sqlValues);

        //run sql commands with values
        for (int idx = 0; idx < sqlList.size(); idx++)
        {
            String sql = (String)sqlList.get(idx);
            com.almworks.sqlite4java.SQLiteStatement recordSet = connection.prepare(sql);
            try
            {
                ArrayList values = (ArrayList)sqlValuesList.get(idx);
                if (values.size() > 0)
                {
                    for (int paraidx = 0; paraidx < values.size(); paraidx++)
                    {
                        Object value = values.get(paraidx);
                        // Binds by exact class at 1-based positions. Values of any other type are
                        // skipped and left unbound.
                        if (value.getClass().equals(Integer.class))
                            recordSet.bind((paraidx + 1), ((Integer)value).intValue());
                        else if (value.getClass().equals(Long.class))
                            recordSet.bind((paraidx + 1), ((Long)value).longValue());
                        else if (value.getClass().equals(Double.class))
                            recordSet.bind((paraidx + 1), ((Double)value).doubleValue());
                        else if (value.getClass().equals(String.class))
                            recordSet.bind((paraidx + 1), (String)value); 
                    }
                }

                // This column map is local, so it is rebuilt for each statement, unlike the static
                // map in AccountDao.
                HashMap colIdxMap = new HashMap();

                while (recordSet.step())
                {
                    if (colIdxMap.size() == 0)
                    {
                        //build map if there is first row
                        for (int i = 0; i < recordSet.columnCount(); i++)
                        {
                            String col = recordSet.getColumnName(i);
                            colIdxMap.put(col.toLowerCase(), i);
                        }
                    }
                    LSInvoicingStock item = new LSInvoicingStock();
                    // A NULL column leaves that property at its LSInvoicingStock default. Every
                    // looked-up column must exist, or the unboxing of a missing index throws and
                    // ends reading.
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("goodsid")).intValue()))
                        item.setGoodsID(recordSet.columnInt(((Integer)colIdxMap.get("goodsid")).intValue()));
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("q")).intValue()))
                        item.setQuantity(recordSet.columnDouble(((Integer)colIdxMap.get("q")).intValue()));
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("m")).intValue()))
                        item.setPrice(recordSet.columnDouble(((Integer)colIdxMap.get("m")).intValue()));
                    // The zero test avoids dividing by zero. For example, q = 4 and m = 10 give
                    // cost 2.5, while q = 0 gives cost 0.
                    if ((item.getQuantity() == 0.0D) || (item.getPrice() == 0.0D))
                        item.setCost(0.0D);
                    else
                        item.setCost(item.getPrice() / item.getQuantity());
                    // costs keeps the total amount m unchanged, while cost holds the per-unit
                    // value.
                    item.setCosts(item.getPrice());

                    rows.add(item);
                }
            } catch (Exception e)
            {
                // Unlike AccountByIdQuery, rows read before the failure are returned, not cleared.
                // The finally block still disposes the statement first.
                return rows;
            } finally
            {
                recordSet.dispose();
            }
        }
        return rows;
    }
}
