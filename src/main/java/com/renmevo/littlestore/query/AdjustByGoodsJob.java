/*
 * Reads the stock adjustment rows for one goods ID. The job binds the ID to the statement stored
 * under the stock DAO's table name and "GetAdjustByGoods", then steps through the result. Each row
 * becomes an LSInvoicingStock carrying trans ID, stock count, costs, stock date and ID. Columns
 * are found by lower-cased name, and any failure while binding or reading yields an empty list
 * instead of a partial one.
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

class AdjustByGoodsJob
  extends SQLiteJob
{
  final InvoicingStockDao database;
  final int goodsId;

  AdjustByGoodsJob(InvoicingStockDao db, int gid)
  {
    this.database = db;
    this.goodsId = gid;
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
    queryList.add(BaseDao.database.getString(database.tableName, "GetAdjustByGoods"));
    ArrayList paramList = new ArrayList();
    ArrayList params = new ArrayList();
    // The int is boxed to Integer, so the bind loop below takes its Integer branch.
    params.add(goodsId);
    paramList.add(params);
    for (int i=0;i<queryList.size();i++)
    {
      // prepare sits outside the try, so a preparation error leaves the job as a thrown
      // SQLiteException rather than an empty list.
      SQLiteStatement statement = connection.prepare((String)queryList.get(i));
      try
      {

        params = (ArrayList)paramList.get(i);
        if (params.size()>0)
        {
          for (int j=0; j<params.size(); j++)
          {
            Object param = params.get(j);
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
          // The map is filled from the first row only. Lower-casing lets the lookups below find
          // columns whatever case the SQL uses. A column the query does not return gives a null
          // index, which fails on unboxing and empties the result through the catch.
          if (indexes.size() == 0)
          {
            for (int j=0;j<statement.columnCount();j++)
            {
              indexes.put(statement.getColumnName(j).toLowerCase(), j);
            }
          }

          LSInvoicingStock instance = new LSInvoicingStock();
          if (!statement.columnNull((Integer)indexes.get("transid")))
          	instance.setTransID(statement.columnInt((Integer)indexes.get("transid")));
          if (!statement.columnNull((Integer)indexes.get("stockcount")))
          	instance.setStockCount(statement.columnDouble((Integer)indexes.get("stockcount")));
          if (!statement.columnNull((Integer)indexes.get("costs")))
        	instance.setCosts(statement.columnDouble((Integer)indexes.get("costs")));
          if (!statement.columnNull((Integer)indexes.get("stockdate")))
          {
        	// A stock date that parses to null is left unset on the instance.
        	Date value = DateFormatter.getInstance().parseDateTime(statement.columnString((Integer)indexes.get("stockdate")));
            if (value != null)
            	instance.setStockDate(value);
          }

          if (!statement.columnNull((Integer)indexes.get("id")))
          	instance.setID(statement.columnInt((Integer)indexes.get("id")));
          ret.add(instance);
        }

      } catch (Exception sqle)
      {
        // Clearing drops rows already read, so callers see either every row or none.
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
