/*
 * Updates one stock record through the "Modify" statement from the fields of an LSInvoicingStock.
 * The SQL and its nine parameters go to BaseDao.executeBatch, whose Boolean result is returned.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;

class ModifyStockCommand extends SQLiteJob {
  final Object target;
  final InvoicingStockDao owner;

  ModifyStockCommand(InvoicingStockDao owner, Object target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return saveStock(db);
  }

  @SuppressWarnings("unchecked")
  protected Boolean saveStock(SQLiteConnection db) throws SQLiteException {
    Boolean outBool = true;
    // target must be an LSInvoicingStock; any other type throws ClassCastException here, and no
    // catch handles it.
    LSInvoicingStock obj = (LSInvoicingStock) target;

    // This changes the caller's own object, so after the call its sourceID equals its transID.
    if (obj.getSourceType() == 0) {
      // 来源类型为0时使用自身交易ID作为sourceid
      obj.setSourceID(obj.getTransID());
    }

    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "Modify"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    // The order must match the placeholders of the "Modify" SQL: date, quantity, price, discount,
    // stock count, costs, source type and source id, with the goods id last.
    ArrayList pa = new ArrayList();
    pa.add(DateFormatter.getInstance().formatDateTime(obj.getStockDate()));
    pa.add(obj.getQuantity());
    pa.add(obj.getPrice());
    pa.add(obj.getDiscount());
    pa.add(obj.getStockCount());
    pa.add(obj.getCosts());
    pa.add(obj.getSourceType());
    pa.add(obj.getSourceID());
    pa.add(obj.getGoodsID());
    param.add(pa);
    // The initial true is always replaced by the batch result.
    outBool = BaseDao.executeBatch(db, sql, param);

    return outBool;
  }
}
