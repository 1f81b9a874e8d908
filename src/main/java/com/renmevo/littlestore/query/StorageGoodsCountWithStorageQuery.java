/*
 * Runs as a job that lists goods quantities held in one storage as of a date, using the owner's
 * "statStorageGoodsCountWithStorage" SQL. It binds the storage id and then the same formatted
 * timestamp three times. Each row becomes an LSInvoicingStock with goodsid and quantity q, stamped
 * with the requested storageId in transID. Rows whose goodsID is not positive are dropped, and a
 * failure returns the rows kept so far.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class StorageGoodsCountWithStorageQuery extends com.almworks.sqlite4java.SQLiteJob
{
    final InvoicingTransDao owner;
    final Integer storageId;
    final Date date;

    StorageGoodsCountWithStorageQuery(InvoicingTransDao owner, Integer storageId, Date date)
    {
        this.owner = owner;
        this.storageId = storageId;
        this.date = date;
    }

    @Override
    protected Object job(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        return loadStorageGoodsCountWithStorage(connection);
    }

    protected ArrayList loadStorageGoodsCountWithStorage(com.almworks.sqlite4java.SQLiteConnection connection) throws SQLiteException
    {
        ArrayList rows = new ArrayList();

        //add the sql we build into a list
        ArrayList sqlList = new ArrayList();
        String sqlConfig = BaseDao.database.getString(owner.tableName, "statStorageGoodsCountWithStorage");
        sqlList.add(sqlConfig);

        //add the sql values we build into a list
        ArrayList sqlValuesList = new ArrayList();

        ArrayList sqlValues = new ArrayList();
        // storageId goes to placeholder 1 and the date string to 2, 3 and 4. A null storageId
        // throws inside the try and yields an empty list.
        sqlValues.add(storageId);
        sqlValues.add( DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add( DateFormatter.getInstance().formatDateTime(date));
        sqlValues.add( DateFormatter.getInstance().formatDateTime(date));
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
                        // Binds by exact class at 1-based positions. Other types stay unbound.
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
                // Rebuilt for each statement from its first row.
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
                    // A NULL goodsid leaves goodsID at its bean default, which the positive test
                    // below then judges.
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("goodsid")).intValue()))
                        item.setGoodsID(recordSet.columnInt(((Integer)colIdxMap.get("goodsid")).intValue()));
                    if (!recordSet.columnNull(((Integer)colIdxMap.get("q")).intValue()))
                        item.setQuantity(recordSet.columnDouble(((Integer)colIdxMap.get("q")).intValue()));
                    
                    // Each row carries the requested storage id in transID, whatever the SQL
                    // returned.
                    item.setTransID(storageId);
                    // Keeps only rows with a positive goodsID. For example, a row with goodsid 17
                    // is kept, while one with 0 is skipped.
                    if (item.getGoodsID() > 0)
                    {
                         rows.add(item);
                    }
                }
            } catch (Exception e)
            {
                // Returns the rows kept before the failure, after finally disposes the statement.
                return rows;
            } finally
            {
                recordSet.dispose();
            }
        }
        return rows;
    }
}
