/*
 * Inserts one LSInvoicingStock as a row, using the SQL stored under the DAO's table name and the
 * key "Add". It passes eleven values through BaseDao.executeBatch on the queue connection, and
 * InvoicingStockDao.add queues it and returns its Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;

class StockInsertQuery
    extends SQLiteJob {

  final InvoicingStockDao dao;

  final Object stock;

  StockInsertQuery(InvoicingStockDao dao,
      Object stock) {
    this.dao = dao;
    this.stock = stock;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return insertRow(db);
  }

  protected Boolean insertRow(SQLiteConnection db) throws SQLiteException {
    Boolean result = true;
    LSInvoicingStock instance = (LSInvoicingStock) stock;
    // For source type 0 the transaction ID is copied into the source ID before the values are
    // collected. This changes the caller's own bean.
    if (instance.getSourceType() == 0) {
      instance.setSourceID(instance.getTransID());
    }
    ArrayList addSqls = new ArrayList();
    addSqls.add(BaseDao.database.getString(
        dao.tableName,
        "Add"));
    ArrayList addParameters = new ArrayList();

    // Values are in placeholder order: goods ID, formatted date, transaction ID, quantity, price,
    // discount, stock count, costs, storage ID, source type, source ID. Any change here must keep
    // matching the "Add" SQL.
    ArrayList parameter = new ArrayList();
    parameter.add(instance.getGoodsID());
    parameter.add(DateFormatter.getInstance().formatDateTime(
        instance.getStockDate()));
    parameter.add(instance.getTransID());
    parameter.add(instance.getQuantity());
    parameter.add(instance.getPrice());
    parameter.add(instance.getDiscount());
    parameter.add(instance.getStockCount());
    parameter.add(instance.getCosts());
    parameter.add(instance.getStorageID());
    parameter.add(instance.getSourceType());
    parameter.add(instance.getSourceID());

    addParameters.add(parameter);
    result = BaseDao.executeBatch(
        db,
        addSqls,
        addParameters);

    return result;
  }

}
