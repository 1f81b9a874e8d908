/*
 * Fetches a range of stock records through the "GetList" statement, bound with a lower and an
 * upper bound. Reading the rows into the result list is handed to the owner's static fillStocks.
 * This job itself only prepares, binds and disposes the statement. Any exception during binding or
 * filling returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class ListQuery extends SQLiteJob {
  /**
   * Bound as the first and second parameter; if either is null, getClass throws in the bind loop
   * and the result is an empty list.
   */
  final Integer lowerBound;
  final Integer upperBound;
  final InvoicingStockDao owner;

  ListQuery(InvoicingStockDao owner, Integer lowerBound, Integer upperBound) {
    this.owner = owner;
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = queryList(db);
    return outList;
  }

  @SuppressWarnings("unchecked")
  protected ArrayList queryList(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = new ArrayList();

    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "GetList"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    pa.add(lowerBound);
    pa.add(upperBound);
    param.add(pa);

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
        // Receives the bound statement before any step and appends to outList directly, which is
        // why the catch must clear the list.
        InvoicingStockDao.fillStocks(stmt, outList);
      } catch (Exception eX) {
        outList.clear();
        break;
      } finally {
        stmt.dispose();
      }
    }

    return outList;
  }
}
