/*
 * Runs one stored SQL statement and turns each row into an LSInvoicingStock carrying goods ID,
 * quantity, total cost and unit cost. The statement is looked up under the DAO's table name and
 * the key "GetGoodsStockGroupID", and a formatted date is its only parameter. It runs as an
 * SQLiteJob on the queue's connection; InvoicingStockDao.getGoodsStockMap submits it and waits for
 * the list. Any failure while binding or reading rows empties the list, so the caller gets every
 * row or none.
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

class GoodsStockGroupQuery
    extends SQLiteJob {

  final InvoicingStockDao dao;

  final Date date;

  GoodsStockGroupQuery(InvoicingStockDao dao,
      Date date) {
    this.dao = dao;
    this.date = date;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return selectGroupStocks(db);
  }

  /**
   * sqlItems and sqlParas are parallel lists: the parameter list at position i belongs to the
   * statement at position i. Here there is one statement with one parameter.
   */
  protected ArrayList selectGroupStocks(SQLiteConnection db) throws SQLiteException {
    ArrayList stocks = new ArrayList();

    ArrayList sqlItems = new ArrayList();
    sqlItems.add(BaseDao.database.getString(
        dao.tableName,
        "GetGoodsStockGroupID"));
    ArrayList sqlParas = new ArrayList();

    ArrayList para = new ArrayList();
    para.add(DateFormatter.getInstance().formatDateTime(date));
    sqlParas.add(para);

    for (int i = 0; i < sqlItems.size(); i++) {
      SQLiteStatement st = db.prepare((String) sqlItems.get(i));
      try {
        ArrayList stParas = (ArrayList) sqlParas.get(i);
        int index = 0;
        if (stParas.size() > 0) {
          // Parameters are bound by 1-based position in list order. A value of any type other than
          // Integer, Long, Double or String is not bound.
          for (index = 0; index < stParas.size(); index++) {
            Object paraOfSt = stParas.get(index);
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

        HashMap columnIndexes = new HashMap();
        while (st.step()) {
          // Column positions are looked up by lower-cased name once, on the first row. A column
          // missing from the result gives a null index whose unboxing throws, and the catch below
          // turns that into an empty list.
          if (columnIndexes.size() == 0) {
            for (int z = 0; z < st.columnCount(); z++) {
              String colName = st.getColumnName(z);
              columnIndexes.put(
                  colName.toLowerCase(),
                  z);
            }
          }
          LSInvoicingStock stock = new LSInvoicingStock();
          if (!st.columnNull((Integer) columnIndexes.get("q"))) {
            stock.setStockCount(st.columnDouble((Integer) columnIndexes.get("q")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("m"))) {
            stock.setCosts(st.columnDouble((Integer) columnIndexes.get("m")));
          }
          if (!st.columnNull((Integer) columnIndexes.get("goodsid"))) {
            stock.setGoodsID(st.columnInt((Integer) columnIndexes.get("goodsid")));
          }
          // Unit cost is total cost over quantity: m 10.0 and q 4.0 give 2.5. A zero quantity sets
          // cost 0 instead of the infinity or NaN that double division would give.
          if (stock.getStockCount() != 0) {
            stock.setCost(stock.getCosts() / stock.getStockCount());
          } else {
            stock.setCost(0);
          }
          stocks.add(stock);
        }
      } catch (Exception ex) {
        stocks.clear();
        break;
      } finally {
        // The statement is disposed whether the rows were read or an exception was caught.
        st.dispose();
      }
    }
    return stocks;
  }

}
