/*
 * Runs as a job that reads stock totals grouped by storage as of a date, using the owner's
 * "statJXCStockGroupByStorage" SQL. The same formatted timestamp is bound to three placeholders.
 * Each row becomes an LSInvoicingStock carrying the storage id in transID, goodsid, quantity q,
 * amount m as price, and a per-unit cost. A failure partway returns whatever rows were read.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class StockByStorageQuery extends com.almworks.sqlite4java.SQLiteJob
{
    final InvoicingTransDao owner;
    /**
     * Bound as text produced by DateFormatter.formatDateTime.
     */
    final Date date;

    StockByStorageQuery(InvoicingTransDao owner, Date date)
    {
        this.owner = owner;
        this.date = date;
    }

    @Override
    protected Object job(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        return loadStockByStorage(connection);
    }

    protected ArrayList loadStockByStorage(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        String sqlConfig = BaseDao.database.getString(owner.tableName, "statJXCStockGroupByStorage");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        ArrayList sqlValues = new ArrayList();
        // The SQL's first three parameters all receive this same timestamp string, at positions 1,
        // 2 and 3.
        sqlValues.add(DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add(DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add(DateFormatter.getInstance().formatDateTime(date));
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
                        // Binds by exact class at 1-based positions. All three values here are
                        // Strings.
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

                // Built from the first row of this statement and reused for its later rows.
                HashMap colIdxMap = new HashMap();
                
                while (recordSet.step()){
                    if(colIdxMap.size() == 0){
                        for(int i = 0; i < recordSet.columnCount(); i++)
                        {
                            String col = recordSet.getColumnName(i);
                            colIdxMap.put(col.toLowerCase(),i);
                        }
                    }

                    LSInvoicingStock item = new LSInvoicingStock();
                    // The storage id is carried in the transID property. A NULL storageid leaves
                    // the default.
                    if(!recordSet.columnNull(((Integer)colIdxMap.get("storageid")).intValue()))
                        item.setTransID(recordSet.columnInt(((Integer)colIdxMap.get("storageid")).intValue()));
                    if(!recordSet.columnNull(((Integer)colIdxMap.get("q")).intValue()))
                        item.setQuantity(recordSet.columnDouble(((Integer)colIdxMap.get("q")).intValue()));
                    if(!recordSet.columnNull(((Integer)colIdxMap.get("m")).intValue()))
                        item.setPrice(recordSet.columnDouble(((Integer)colIdxMap.get("m")).intValue()));
                    // The zero test avoids dividing by zero. For example, q = 8 and m = 20 give
                    // cost 2.5, while q = 0 gives 0. Unlike LatestCostsQuery, costs is not set
                    // here.
                    if((item.getQuantity() == 0) || (item.getPrice() == 0))
                        item.setCost(0);
                    else
                        item.setCost(item.getPrice() / item.getQuantity());
                    if(!recordSet.columnNull(((Integer)colIdxMap.get("goodsid")).intValue()))
                        item.setGoodsID(recordSet.columnInt(((Integer)colIdxMap.get("goodsid")).intValue()));
                    rows.add(item);
                }
            } catch (Exception e)
            {
                // Returns the rows read before the failure, after finally disposes the statement.
                return rows;
            } finally
            {
                recordSet.dispose();
            }
        }
        return rows;
    }
}
