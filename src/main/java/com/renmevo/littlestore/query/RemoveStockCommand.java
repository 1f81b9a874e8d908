/*
 * Deletes stock records by source type and source id through the "Remove" statement, which
 * BaseDao.executeBatch runs and whose Boolean result is returned.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;

class RemoveStockCommand extends SQLiteJob {
  final Object target;
  final InvoicingStockDao owner;

  RemoveStockCommand(InvoicingStockDao owner, Object target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return removeStock(db);
  }

  @SuppressWarnings("unchecked")
  protected Boolean removeStock(SQLiteConnection db) throws SQLiteException {
    Boolean outBool = true;
    int sourceId = 0;
    int sourceType = 0;
    // For a stock record both keys come from the object, after the type-0 rule has copied its
    // transID into sourceID; that copy also changes the caller's object.
    if (target instanceof LSInvoicingStock) {
      LSInvoicingStock obj = (LSInvoicingStock) target;
      if (obj.getSourceType() == 0) {
        // 来源类型为0时使用自身交易ID作为sourceid
        obj.setSourceID(obj.getTransID());
      }
      sourceType = obj.getSourceType();
      sourceId = obj.getSourceID();
    } else if (target instanceof LSTransaction) {
      LSTransaction obj = (LSTransaction) target;
      sourceId = obj.getID();
    }

    // Any other target, including null, fails both instanceof checks and binds (0, 0).
    ArrayList sql = new ArrayList();
    sql.add(BaseDao.database.getString(owner.tableName, "Remove"));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    pa.add(sourceType);
    pa.add(sourceId);
    param.add(pa);
    outBool = BaseDao.executeBatch(db, sql, param);

    return outBool;
  }
}
