/*
 * Reads the last purchase rows for one goods item and a date. The goods ID and the date, formatted
 * by DateFormatter into a string, are bound to the statement stored under the stock DAO's table
 * name and "GetGoodsLastPurchase". Each result row becomes an LSInvoicingStock. Columns are
 * located by lower-cased name on the first row, NULL values leave properties unset, and any
 * exception while binding or reading returns an empty list.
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

class LastPurchaseJob
  extends SQLiteJob
{
  final InvoicingStockDao database;
  /**
   * The ID is boxed, so a null ID is possible. getClass on it throws during binding, and the job
   * then returns an empty list.
   */
  final Integer goodsId;
  final Date date;

  LastPurchaseJob(InvoicingStockDao db, Integer gid, Date d)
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
    queryList.add(BaseDao.database.getString(database.tableName, "GetGoodsLastPurchase"));
    ArrayList paramList = new ArrayList();
    ArrayList params = new ArrayList();
    // Order matters: the ID binds to placeholder 1 and the formatted date to placeholder 2,
    // because the bind loop uses position j+1.
    params.add(goodsId);
    params.add(DateFormatter.getInstance().formatDateTime(date));
    paramList.add(params);
    for (int i=0;i<queryList.size();i++)
    {
      SQLiteStatement statement = connection.prepare((String)queryList.get(i));
      try
      {

        params = (ArrayList)paramList.get(i);
        if (params.size()>0)
        {
          for (int j=0; j<params.size(); j++)
          {
            Object param = params.get(j);
            // Only Integer, Long, Double and String are bound. A value of any other class leaves
            // its placeholder unbound, which SQLite treats as NULL.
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
          if (indexes.size() == 0)
          {
            for (int j=0;j<statement.columnCount();j++)
            {
              indexes.put(statement.getColumnName(j).toLowerCase(), j);
            }
          }

          LSInvoicingStock instance = new LSInvoicingStock();
          if (!statement.columnNull((Integer)indexes.get("goodsid")))
            instance.setGoodsID(statement.columnInt((Integer)indexes.get("goodsid")));
		  if (!statement.columnNull((Integer)indexes.get("stockdate")))
		  {
			Date value = DateFormatter.getInstance().parseDateTime(statement.columnString((Integer)indexes.get("stockdate")));
			if (value != null)
				instance.setStockDate(value);
		  }

          if (!statement.columnNull((Integer)indexes.get("transid")))
            instance.setTransID(statement.columnInt((Integer)indexes.get("transid")));
          if (!statement.columnNull((Integer)indexes.get("quantity")))
            instance.setQuantity(statement.columnDouble((Integer)indexes.get("quantity")));
          if (!statement.columnNull((Integer)indexes.get("price")))
            instance.setPrice(statement.columnDouble((Integer)indexes.get("price")));
          if (!statement.columnNull((Integer)indexes.get("discount")))
            instance.setDiscount(statement.columnDouble((Integer)indexes.get("discount")));
          // The changevalue column is stored as costs and activityid as the instance ID, so these
          // names differ from their setters.
          if (!statement.columnNull((Integer)indexes.get("changevalue")))
            instance.setCosts(statement.columnDouble((Integer)indexes.get("changevalue")));
          if (!statement.columnNull((Integer)indexes.get("activityid")))
            instance.setID(statement.columnInt((Integer)indexes.get("activityid")));
          ret.add(instance);
        }

      } catch (Exception sqle)
      {
        // Rows read before the failure are discarded. The break ends the loop, which holds just
        // the one statement.
        ret.clear();
        break;
      }  finally
      {
        statement.dispose();
      }
    }
    return ret;
  }
}
