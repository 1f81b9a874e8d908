/*
 * Fetches every stock row for one goods ID and turns each row into an LSInvoicingStock. It uses
 * the SQL stored under the DAO's table name and the key "GetListByFK", with the goods ID bound as
 * the only parameter. It runs as an SQLiteJob; InvoicingStockDao.getStocksByForeignKey queues it
 * and waits for the list. Any exception while binding or reading empties the list, so callers get
 * all rows or none.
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

class StockByForeignKeyQuery
    extends SQLiteJob {

  final InvoicingStockDao dao;

  final Integer goodsID;

  StockByForeignKeyQuery(InvoicingStockDao dao,
      Integer goodsID) {
    this.dao = dao;
    this.goodsID = goodsID;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return selectByForeignKey(db);
  }

  protected ArrayList selectByForeignKey(SQLiteConnection db) throws SQLiteException {
    ArrayList stocks = new ArrayList();

    ArrayList sqlItems = new ArrayList();
    sqlItems.add(BaseDao.database.getString(
        dao.tableName,
        "GetListByFK"));
    // Holds one parameter list for each statement in sqlItems, matched by position.
    ArrayList sqlParas = new ArrayList();

    ArrayList para = new ArrayList();
    // A null goodsID would throw at getClass below, inside the try, and so give an empty list.
    para.add(goodsID);

    sqlParas.add(para);

    for (int i = 0; i < sqlItems.size(); i++) {
      SQLiteStatement st = db.prepare((String) sqlItems.get(i));
      try {
        ArrayList stParas = (ArrayList) sqlParas.get(i);
        int index = 0;
        if (stParas.size() > 0) {
          for (index = 0; index < stParas.size(); index++) {
            Object paraOfSt = stParas.get(index);
            // Values are bound by 1-based position. Types other than Integer, Long, Double and
            // String are not bound.
            if (paraOfSt.getClass().equals(Integer.class)) {
              st.bind(index + 1, (Integer) paraOfSt);
            } else if (paraOfSt.getClass().equals(Long.class)) {
              st.bind(index + 1, (Long) paraOfSt);
            } else if (paraOfSt.getClass().equals(Double.class)) {
              st.bind(index + 1, (Double) paraOfSt);
            } else if (paraOfSt.getClass().equals(String.class)) {
              st.bind(index + 1, (String) paraOfSt);
            }
          }
        }

        // Unlike InvoicingStockDao.fillStocks, the name-to-index map here is local, so it is
        // rebuilt from the first row on each run.
        HashMap columnIndexes = new HashMap();
        while (st.step()) {
          if (columnIndexes.size() == 0) {
            for (int z = 0; z < st.columnCount(); z++) {
              String colName = st.getColumnName(z);
              columnIndexes.put(
                  colName.toLowerCase(),
                  z);
            }
          }

          LSInvoicingStock stock = new LSInvoicingStock();

          if (!st.columnNull((Integer) columnIndexes.get("goodsid"))) {
            stock.setGoodsID(st.columnInt((Integer) columnIndexes.get("goodsid")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("stockdate"))) {
            // The date text is parsed back; unparseable text leaves the date unset.
            Date date = DateFormatter.getInstance().parseDateTime(st.columnString(
                (Integer) columnIndexes.get("stockdate")));
            if (date != null)
              stock.setStockDate(date);
          }
          if (!st.columnNull((Integer) columnIndexes.get("transid"))) {
            stock.setTransID(st.columnInt((Integer) columnIndexes.get("transid")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("quantity"))) {
            stock.setQuantity(st.columnDouble((Integer) columnIndexes.get("quantity")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("price"))) {
            stock.setPrice(st.columnDouble((Integer) columnIndexes.get("price")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("discount"))) {
            stock.setDiscount(st.columnDouble((Integer) columnIndexes.get("discount")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("changevalue"))) {
            // changevalue fills the stock count.
            stock.setStockCount(st.columnDouble((Integer) columnIndexes.get("changevalue")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("costs"))) {
            stock.setCosts(st.columnDouble((Integer) columnIndexes.get("costs")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("storageid"))) {
            stock.setStorageID(st.columnInt((Integer) columnIndexes.get("storageid")));
          }
          // Here the activityid column, not id, fills the bean's ID.
          if (!st.columnNull((Integer) columnIndexes.get("activityid"))) {
            stock.setID(st.columnInt((Integer) columnIndexes.get("activityid")));
          }

          stocks.add(stock);
        }
      } catch (Exception ex) {
        // An exception drops every row gathered so far and stops the statement loop.
        stocks.clear();
        break;
      } finally {
        st.dispose();
      }
    }

    return stocks;
  }

}
