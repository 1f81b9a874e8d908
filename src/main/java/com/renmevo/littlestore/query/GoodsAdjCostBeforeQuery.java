/*
 * Reads the stock quantity, total cost and unit cost for one goods item from the
 * "GetGoodsAdjCostBeforeCost" statement as of the given date. The values are returned as an
 * LSGoods inside a map keyed by goods id. Columns are found by lower-cased name, so their order in
 * the statement does not matter, but the names changevalue, costs and cost must be present. Only
 * the first row is kept. The map is empty when the goods id is not positive, when no row matches,
 * or when any step throws.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class GoodsAdjCostBeforeQuery extends SQLiteJob {
  final int goodsId;
  final Date date;
  final InvoicingStockDao owner;

  GoodsAdjCostBeforeQuery(InvoicingStockDao owner, int goodsID, Date date) {
    this.owner = owner;
    this.goodsId = goodsID;
    this.date = date;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    HashMap<Integer, LSGoods> outMap = new HashMap<Integer, LSGoods>();
    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "GetGoodsAdjCostBeforeCost"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    // Five placeholders are filled in the order goods id, date, goods id, date, date; any change
    // to the SQL text has to keep this order in step.
    pa.add(goodsId);
    pa.add(DateFormatter.getInstance().formatDateTime(date));
    pa.add(goodsId);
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
        // Built once from the first row, mapping each lower-cased column name to its index. A
        // missing name makes h.get return null, the unboxing then throws, and the catch clears the
        // result.
        java.util.HashMap h = new HashMap();
        while (stmt.step()) {
          if (h.size() == 0) {
            for (int j = 0; j < stmt.columnCount(); j++) {
              h.put(stmt.getColumnName(j).toLowerCase(), j);
            }
          }
          LSGoods g = new LSGoods();
          g.setID(goodsId);
          // A NULL column is skipped, leaving that field at whatever a new LSGoods starts with.
          if (!stmt.columnNull((Integer) h.get("changevalue"))) {
            g.setStockCount(stmt.columnDouble((Integer) h.get("changevalue")));
          }
          if (!stmt.columnNull((Integer) h.get("costs"))) {
            g.setCosts(stmt.columnDouble((Integer) h.get("costs")));
          }
          if (!stmt.columnNull((Integer) h.get("cost"))) {
            g.setCost(stmt.columnDouble((Integer) h.get("cost")));
          }
          // goodsId is the constructor value and is the same for every row, so the map holds at
          // most one entry: the LSGoods built from the first row.
          if ((goodsId > 0) && !outMap.containsKey(goodsId)) {
            outMap.put(goodsId, g);
          }
        }
      } catch (Exception eX) {
        // Clearing discards an entry already stored, so a failure on a later row still yields an
        // empty map.
        outMap.clear();
        break;
      } finally {
        stmt.dispose();
      }
    }

    return outMap;
  }
}
