/*
 * Builds a map from goods id to cost using the "GetGoodsCostListAfterTransTime" statement, bound
 * with a single formatted date. Rows are read by position. Only the first row seen for each goods
 * id is kept, so the statement's row order decides which cost wins. Any exception while binding or
 * reading empties the map.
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

class GoodsCostListQuery extends SQLiteJob {
  final Date date;
  final InvoicingStockDao owner;

  GoodsCostListQuery(InvoicingStockDao owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    HashMap<Integer, Double> outMap = new HashMap<Integer, Double>();
    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "GetGoodsCostListAfterTransTime"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    param.add(pa);

    for (int i = 0; i < sql.size(); i++) {
      // prepare sits outside the try, so a failure to prepare propagates as SQLiteException
      // instead of emptying the map.
      SQLiteStatement stmt = db.prepare((String) sql.get(i));
      try {
        ArrayList p = (ArrayList) param.get(i);
        if (p.size() > 0) {
          for (int j = 0; j < p.size(); j++) {
            Object o = p.get(j);
            if (o.getClass().equals(Integer.class)) {
              stmt.bind(j + 1, ((Integer) o).intValue());
            } else if (o.getClass().equals(Long.class)) {
              stmt.bind(j + 1, ((Long) o).longValue());
            } else if (o.getClass().equals(Double.class)) {
              stmt.bind(j + 1, ((Double) o).doubleValue());
            } else if (o.getClass().equals(String.class)) {
              stmt.bind(j + 1, (String) o);
            }
          }
        }
        java.util.HashMap h = new HashMap();
        while (stmt.step()) {
          if (h.size() == 0) {
            for (int j = 0; j < stmt.columnCount(); j++) {
              h.put(stmt.getColumnName(j).toLowerCase(), j);
            }
          }
          // Column 1 is the goods id and column 0 the cost, the reverse of their roles in the
          // returned map.
          int goodsId = stmt.columnInt(1);
          double cost = stmt.columnDouble(0);
          // Example: rows (5.0, 7) then (6.0, 7) leave {7=5.0}, and a row with goods id 0 is
          // ignored.
          if ((goodsId > 0) && !outMap.containsKey(goodsId)) {
            outMap.put(goodsId, cost);
          }
        }
      } catch (Exception eX) {
        outMap.clear();
        break;
      } finally {
        stmt.dispose();
      }
    }

    return outMap;
  }
}
