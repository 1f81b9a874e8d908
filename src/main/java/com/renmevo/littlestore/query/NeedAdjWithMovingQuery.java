/*
 * Finds transactions through the "GetNeedAdjWithMoving" statement for a date and an activity id,
 * binding the formatted date first and the activity id second. Columns id, activityid and
 * transdate are looked up by lower-cased name, and a NULL in any of them is skipped. Each row
 * becomes an LSTransaction. Only transactions with a positive id reach the returned list, in row
 * order, and any exception empties it.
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

class NeedAdjWithMovingQuery extends SQLiteJob {
  final Date date;
  final int activityId;
  final InvoicingStockDao owner;

  NeedAdjWithMovingQuery(InvoicingStockDao owner, Date date, int activityID) {
    this.owner = owner;
    this.date = date;
    this.activityId = activityID;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = queryTransactions(db);
    return outList;
  }

  @SuppressWarnings("unchecked")
  protected ArrayList queryTransactions(SQLiteConnection db) throws SQLiteException {
    ArrayList outList = new ArrayList();

    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "GetNeedAdjWithMoving"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    // activityId is an int and autoboxes to Integer, so the bind loop binds it through the Integer
    // branch.
    pa.add(activityId);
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
        java.util.HashMap h = new java.util.HashMap();
        while (stmt.step()) {
          if (h.size() == 0) {
            for (int j = 0; j < stmt.columnCount(); j++) {
              h.put(stmt.getColumnName(j).toLowerCase(), j);
            }
          }
          LSTransaction trans = new LSTransaction();
          if (!stmt.columnNull((Integer) h.get("id"))) {
            trans.setID(stmt.columnInt((Integer) h.get("id")));
          }
          if (!stmt.columnNull((Integer) h.get("activityid"))) {
            trans.setActivityID(stmt.columnInt((Integer) h.get("activityid")));
          }
          if (!stmt.columnNull((Integer) h.get("transdate"))) {
            // The stored text is parsed with the same DateFormatter that formats the bound date. A
            // null parse result leaves transDate unset instead of storing null.
            Date d = DateFormatter.getInstance().parseDateTime(stmt.columnString((Integer) h.get("transdate")));
            if (d != null) {
              trans.setTransDate(d);
            }
          }
          // Rows whose id is zero or negative, such as an id of 0, are dropped.
          if (trans.getID() > 0) {
            outList.add(trans);
          }
        }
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
