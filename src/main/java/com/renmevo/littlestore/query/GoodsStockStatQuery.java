/*
 * Totals the stock count and cost of one goods item as of a date from the rows of the
 * "GetGoodsStockStat" statement. A single LSInvoicingStock, set up front with the goods id and
 * date, collects the sum over every row. It is then returned as the only element of the list. job
 * simply delegates to queryStockStat.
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

class GoodsStockStatQuery extends SQLiteJob {
  final Integer goodsId;
  final Date date;
  final InvoicingStockDao owner;

  GoodsStockStatQuery(InvoicingStockDao owner, Integer goodsId, Date date) {
    this.owner = owner;
    this.goodsId = goodsId;
    this.date = date;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = queryStockStat(db);
    return outList;
  }

  @SuppressWarnings("unchecked")
  protected ArrayList queryStockStat(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = new ArrayList();
    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "GetGoodsStockStat"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    // goodsId is an Integer; if it is null, getClass in the bind loop throws and the catch clears
    // the list.
    pa.add(goodsId);
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    param.add(pa);
    // Created before the loop so that totals from every row land in one object.
    LSInvoicingStock s = new LSInvoicingStock();
    s.setGoodsID(goodsId);
    s.setStockDate(date);

    for (int i = 0; i < sql.size(); i++) {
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
        java.util.HashMap h = new java.util.HashMap();
        while (stmt.step()) {
          if (h.size() == 0) {
            for (int j = 0; j < stmt.columnCount(); j++) {
              h.put(stmt.getColumnName(j).toLowerCase(), j);
            }
          }
          // Each non-NULL value is added onto what s already holds; for example, costs of 10.0 and
          // 2.5 from two rows add 12.5 in all.
          if (!stmt.columnNull((Integer) h.get("costs"))) {
            s.setCosts(s.getCosts() + stmt.columnDouble((Integer) h.get("costs")));
          }
          if (!stmt.columnNull((Integer) h.get("stockcount"))) {
            s.setStockCount(s.getStockCount()
                    + stmt.columnDouble((Integer) h.get("stockcount")));
          }
        }
      } catch (Exception eX) {
        // Clearing happens before s is added, so even after a failure the list ends with exactly
        // one element, carrying whatever was summed before the error.
        outList.clear();
        break;
      } finally {
        stmt.dispose();
      }
    }
    // Added after the loop, so a statement with no rows still yields one entry holding only the
    // goods id, the date and the starting totals.
    outList.add(s);

    return outList;
  }
}
