/*
 * Runs one SQL lookup, fetched by the owner's table name and the key
 * "GetGoodsAdjCostListAfterTransTime", for the given date. It groups the returned transactions by
 * goods id. Each accepted row becomes an LSTransaction whose memo holds a date-time string, which
 * is parsed back into its transaction date. Rows are added to per-goods lists in the order the
 * statement returns them. Any exception while binding or reading empties the map, so callers get
 * either every accepted row or nothing.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjCostListQuery extends SQLiteJob {
  final Date date;
  final InvoicingStockDao owner;

  AdjCostListQuery(InvoicingStockDao owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    // Maps goods id to its transactions; a goods id appears only if at least one of its rows
    // passes the filter below.
    HashMap<Integer, ArrayList<LSTransaction>> outMap = new HashMap<Integer, ArrayList<LSTransaction>>();
    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName,
            "GetGoodsAdjCostListAfterTransTime"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    // The same formatted date fills all three placeholders. Values are bound at j + 1 because
    // SQLite parameter positions count from 1.
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    param.add(pa);

    for (int i = 0; i < sql.size(); i++) {
      SQLiteStatement stmt = db.prepare((String) sql.get(i));
      try {
        ArrayList p = (ArrayList) param.get(i);
        if (p.size() > 0) {
          for (int j = 0; j < p.size(); j++) {
            Object o = p.get(j);
            // Only Integer, Long, Double and String values match a branch; a value of any other
            // type is skipped and its placeholder stays unbound.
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
          // Columns are read by position here: 0 is the goods id, 1 the memo and 2 the transaction
          // id.
          int goodsId = stmt.columnInt(0);
          LSTransaction trans = new LSTransaction();
          trans.setMemo(stmt.columnString(1));
          trans.setID(stmt.columnInt(2));
          // A row is kept only with a positive goods id, a non-empty memo and an id of zero or
          // more; for example, a row with goods id 0 is dropped.
          if ((goodsId > 0) && (trans.getMemo().length() > 0)
                  && trans.getID() >= 0) {
            ArrayList<LSTransaction> l;
            if (outMap.containsKey(goodsId)) {
              l = outMap.get(goodsId);
            } else {
              l = new ArrayList<LSTransaction>();
              outMap.put(goodsId, l);
            }
            // The memo text is kept as it is and also parsed into transDate.
            trans.setTransDate(DateFormatter.getInstance().parseDateTime(trans.getMemo()));
            l.add(trans);
          }
        }
      } catch (Exception eX) {
        outMap.clear();
        break;
      } finally {
        // dispose runs in finally, so the prepared statement is released whether reading succeeds,
        // throws or stops at the break.
        stmt.dispose();
      }
    }

    return outMap;
  }
}
