/*
 * A sqlite4java job that loads stock statistics for one goods id and date. It fetches a stored SQL
 * text for the DAO's table, binds the id and formatted date-time, and turns each result row into
 * an LSInvoicingStock with stock count and costs. Any failure returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class GoodsStockStatJob
  extends SQLiteJob
{
  final InvoicingStockDao database;
  final Integer goodsId;
  final Date date;

  GoodsStockStatJob(InvoicingStockDao db, Integer gid, Date d)
  {
    this.database = db;
    this.goodsId = gid;
    this.date = d;
  }
  
  @Override
  protected Object job(SQLiteConnection connection)
    throws SQLiteException
  {
    return query(connection);
  }

  protected ArrayList query(SQLiteConnection connection)
    throws SQLiteException
  {
    ArrayList ret = new ArrayList();
    ArrayList queryList = new ArrayList();
    // The SQL text is looked up by the DAO's table name and the key GetGoodsStockStat.
    queryList.add(BaseDao.database.getString(database.tableName, "GetGoodsStockStat"));
    ArrayList paramList = new ArrayList();
    ArrayList stockParams = new ArrayList();
    stockParams.add(goodsId);
    // The date is bound as formatted text, so the SQL compares it as a string.
    stockParams.add(DateFormatter.getInstance().formatDateTime(date));
    paramList.add(stockParams);
    // queryList and paramList are parallel: index i pairs a query with its own parameter list.
    for (int i=0;i<queryList.size();i++)
    {
      SQLiteStatement statement = connection.prepare((String)queryList.get(i));
      try
      {

        ArrayList params = (ArrayList)paramList.get(i);
        if (params.size()>0)
        {
          for (int j=0; j<params.size(); j++)
          {
            Object param = params.get(j);
            // Only an exact class match binds; a parameter of any other type is left unbound.
            if (param.getClass().equals(Integer.class))
              statement.bind(j+1, (Integer)param);
            else if (param.getClass().equals(Long.class))
              statement.bind(j+1, (Long)param);
            else if (param.getClass().equals(Double.class))
              statement.bind(j+1, (Double)param);
            else if (param.getClass().equals(String.class))
              statement.bind(j+1, (String)param);
          }
        }

        HashMap indexes = new HashMap();

        while (statement.step())
        {
          // Column indexes are read once, from the first row, under lowercased names. A result
          // lacking stockcount or costs makes the lookup null and the unboxing throw.
          if (indexes.size() == 0)
          {
            for (int j=0;j<statement.columnCount();j++)
            {
              indexes.put(statement.getColumnName(j).toLowerCase(), j);
            }
          }

          LSInvoicingStock instance = new LSInvoicingStock();
          if (!statement.columnNull((Integer)indexes.get("stockcount")))
          	instance.setStockCount(statement.columnDouble((Integer)indexes.get("stockcount")));
          if (!statement.columnNull((Integer)indexes.get("costs")))
        	instance.setCosts(statement.columnDouble((Integer)indexes.get("costs")));
          ret.add(instance);
        }

      } catch (Exception sqle)
      {
        // An exception drops any rows already gathered and stops the loop, so callers never get a
        // partial list.
        ret.clear();
        break;
      }  finally
      {
        // Runs even after the break, so the statement is always disposed.
        statement.dispose();
      }
    }
    return ret;
  }
}
