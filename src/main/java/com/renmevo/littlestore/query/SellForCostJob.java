/*
 * Lists transaction IDs for one goods item and a start and end date. The goods ID and both dates,
 * formatted as strings, bind in that order to the statement stored under the stock DAO's table
 * name and "GetListOfSellForCost". Each row contributes its transid as an Integer, and any failure
 * while binding or reading yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class SellForCostJob
  extends SQLiteJob
{
  final InvoicingStockDao database;
  final Integer goodsId;
  final Date startDate, endDate;

  SellForCostJob(InvoicingStockDao db, Integer gid, Date sd, Date ed)
  {
    this.database = db;
    this.goodsId = gid;
    this.startDate = sd;
    this.endDate = ed;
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
    queryList.add(BaseDao.database.getString(database.tableName, "GetListOfSellForCost"));
    ArrayList paramList = new ArrayList();
    ArrayList params = new ArrayList();
    params.add(goodsId);
    params.add(DateFormatter.getInstance().formatDateTime(startDate));
    params.add(DateFormatter.getInstance().formatDateTime(endDate));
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
          // Only transid is read, so the query must return a column of that name in any letter
          // case. Without it the null index fails on unboxing and the list comes back empty.
          if (indexes.size() == 0)
          {
            for (int j=0;j<statement.columnCount();j++)
            {
              indexes.put(statement.getColumnName(j).toLowerCase(), j);
            }
          }

          // A NULL transid stays 0 and, like any value not above 0, is skipped, while duplicates
          // are kept. For example, rows with transid 12, NULL and 7 give [12, 7].
          Integer transID = 0;
          if (!statement.columnNull((Integer)indexes.get("transid")))
            transID = statement.columnInt((Integer)indexes.get("transid"));
          if (transID > 0)
        	ret.add(transID);
        }

      } catch (Exception sqle)
      {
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
