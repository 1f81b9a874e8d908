/*
 * Reads and writes stock rows of the invoicing store through a SQLiteQueue, keeping a single
 * shared instance reachable through getInstance. Each public method builds a job object with its
 * arguments, hands it to the queue, blocks on complete() and then copies, merges or reshapes the
 * returned collection or map into a fresh result. A null queue is never touched: the method falls
 * back to an empty list, an empty map, a new bean or false. fillStocks turns result rows into
 * LSInvoicingStock beans through a column-name index cache that is static and filled once.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * 进销存库存信息基础数据表访问类
 */
public class InvoicingStockDao
    extends BaseDao {

  /**
   * 实例
   */
  private static InvoicingStockDao instance;

  /**
   * Lower-cased column name to column position, shared by every instance and filled only on the
   * first row fillStocks ever reads; all later statements are read through the same positions, so
   * each must expose these names at the same indices.
   */
  private static HashMap columnIndexes = new HashMap();

  /**
   * 构造函数
   */
  public InvoicingStockDao() {
    // Sets the table name field inherited from BaseDao.
    tableName = "mtStock";
  }

  /**
   * 根据类型返回进销存库存信息列表
   * 
   * @param sourceType
   *          需要取得的信息类型
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   */
  private ArrayList queryByType(Integer sourceType, Integer goodsID, SQLiteQueue db) {
    // Stays empty when db is null, so callers always get a list and never null.
    ArrayList stocks = new ArrayList();

    if (db != null) {
      // complete() blocks until the queued job finishes and returns its result, which is copied
      // into the new list.
      stocks.addAll((Collection) db.execute(new ListQuery(this, sourceType, goodsID))
          .complete());
    }

    return stocks;
  }

  /*
   * 逐行读取查询结果并填充库存列表，列名到列索引的对应关系缓存在静态字典中
   */
  static void fillStocks(SQLiteStatement st, ArrayList stocks) throws SQLiteException {
    // Each step() moves to the next row; the loop ends when the statement has no more rows, so an
    // empty result adds nothing.
    while (st.step()) {
      // The cache is built only while empty; once filled it is never rebuilt, even for a different
      // statement.
      if (columnIndexes.size() == 0) {
        for (int i = 0; i < st.columnCount(); i++) {
          String colName = st.getColumnName(i);
          // Keys are lower-cased so the lookups below match whatever case the query used for its
          // column names.
          columnIndexes.put(colName.toLowerCase(), i);
        }
      }
      LSInvoicingStock stock = new LSInvoicingStock();

      // A null column leaves that bean property at its default instead of reading a zero or empty
      // value into it.
      if (!st.columnNull(
          (Integer) columnIndexes.get("goodsid"))) {
        stock.setGoodsID(st.columnInt(
            (Integer) columnIndexes.get("goodsid")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("stockdate"))) {
        Date date = DateFormatter.getInstance().parseDateTime(st.columnString(
            (Integer) columnIndexes.get("stockdate")));
        // A date string that fails to parse yields null and leaves the stock date unset.
        if (date != null)
          stock.setStockDate(date);
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("transid"))) {
        stock.setTransID(st.columnInt(
            (Integer) columnIndexes.get("transid")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("quantity"))) {
        stock.setQuantity(st.columnDouble(
            (Integer) columnIndexes.get("quantity")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("price"))) {
        stock.setPrice(st.columnDouble(
            (Integer) columnIndexes.get("price")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("discount"))) {
        stock.setDiscount(st.columnDouble(
            (Integer) columnIndexes.get("discount")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("changevalue"))) {
        // The changevalue column is stored as the bean's stock count.
        stock.setStockCount(st.columnDouble(
            (Integer) columnIndexes.get("changevalue")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("costs"))) {
        stock.setCosts(st.columnDouble(
            (Integer) columnIndexes.get("costs")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("storageid"))) {
        stock.setStorageID(st.columnInt(
            (Integer) columnIndexes.get("storageid")));
      }
      if (!st.columnNull(
          (Integer) columnIndexes.get("id"))) {
        stock.setID(st.columnInt(
            (Integer) columnIndexes.get("id")));
      }

      stocks.add(stock);
    }
  }

  /**
   * 静态函数，返回InvoicingStockDao的实例
   */
  public static InvoicingStockDao getInstance() {
    // The instance is created on the first call and the same object is returned by every later
    // call.
    if (instance == null) {
      instance = new InvoicingStockDao();
    }
    return instance;
  }

  /**
   * 根据日期和商品ID取得商品信息
   * 
   * @param endDate
   *          日期
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   * @return LSGoods
   */
  public LSGoods getGoods(Date endDate, int goodsID, SQLiteQueue db) {
    HashMap stocks = new HashMap();

    if (db != null) {
      // The job's result is expected to be a map from goods ID to LSGoods; a null result leaves
      // the map empty.
      Object result = db.execute(new GoodsAdjCostBeforeQuery(this, goodsID, endDate))
          .complete();
      if (result != null) {
        stocks.putAll((HashMap) result);
      }
    }
    // The int goodsID is boxed to Integer for the lookup, so the map's keys must be Integer to
    // match; with no match a new empty LSGoods is returned, never null.
    if (stocks.containsKey(goodsID)) {
      return (LSGoods) stocks.get(goodsID);
    }
    return new LSGoods();
  }

  /**
   * 取得商品库存信息
   * 
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   * @return LSInvoicingStock
   */
  public LSInvoicingStock getGoodsStock(int goodsID, SQLiteQueue db) {
    LSInvoicingStock stock = new LSInvoicingStock();
    stock.setGoodsID(goodsID);

    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new AdjustByGoodsJob(this, goodsID))
          .complete());
    }

    if (stocks.size() > 0) {
      for (Object obj : stocks) {
        // Only an element whose class is exactly LSInvoicingStock is used (subclasses fail this
        // equals test), and the loop stops at the first one.
        if (LSInvoicingStock.class.equals(obj.getClass())) {
          LSInvoicingStock me = (LSInvoicingStock) obj;

          // Only transID, stock count, costs, date and ID are copied; quantity, price and discount
          // stay at the new bean's defaults.
          stock.setTransID(me.getTransID());
          stock.setStockCount(me.getStockCount());
          stock.setCosts(me.getCosts());
          stock.setStockDate(me.getStockDate());
          stock.setID(me.getID());
          break;
        }
      }
    }
    return stock;
  }

  /**
   * 商品进销存统计
   * 
   * @param goodsID
   *          商品ID
   * @param stockDate
   *          进销存发生时间
   * @param db
   *          SQLiteQueue 对象
   * @return LSInvoicingStock
   */
  public LSInvoicingStock sumGoodsStock(int goodsID, Date stockDate, SQLiteQueue db) {
    LSInvoicingStock stock = new LSInvoicingStock();
    stock.setGoodsID(goodsID);
    stock.setStockDate(stockDate);
    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new GoodsStockStatJob(this, goodsID, stockDate))
          .complete());
    }

    if (stocks.size() > 0) {
      for (Object obj : stocks) {
        // Unlike the single-row lookups, every matching row is folded in rather than just the
        // first.
        if (LSInvoicingStock.class.equals(obj.getClass())) {
          LSInvoicingStock me = (LSInvoicingStock) obj;

          // Stock count and costs accumulate onto the new bean's own values; starting from zero,
          // rows with counts 5 and -2 and costs 50 and -20 give a count of 3 and costs of 30.
          stock.setStockCount(stock.getStockCount() + me.getStockCount());
          stock.setCosts(stock.getCosts() + me.getCosts());
        }
      }
    }

    return stock;
  }

  /**
   * 根据商品ID和时间获取商品库存信息
   * 
   * @param goodsID
   *          商品ID
   * @param stockDate
   *          查询发生日期
   * @param db
   *          SQLiteQueue 对象
   * @return LSInvoicingStock
   */
  public LSInvoicingStock getStockOnDate(Integer goodsID,
      Date stockDate,
      SQLiteQueue db) {
    LSInvoicingStock stock = new LSInvoicingStock();
    // The goods ID comes from the argument, not the row, so the result carries it even when no row
    // is found.
    stock.setGoodsID(goodsID);

    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new LastPurchaseJob(this, goodsID, stockDate))
          .complete());
    }

    if (stocks.size() > 0) {
      for (Object obj : stocks) {
        if (LSInvoicingStock.class.equals(obj.getClass())) {
          LSInvoicingStock me = (LSInvoicingStock) obj;

          // Every value except goods ID and storage ID is copied from the first exact-class row.
          stock.setStockDate(me.getStockDate());
          stock.setTransID(me.getTransID());
          stock.setQuantity(me.getQuantity());
          stock.setPrice(me.getPrice());
          stock.setDiscount(me.getDiscount());
          stock.setStockCount(me.getStockCount());
          stock.setCosts(me.getCosts());
          stock.setID(me.getID());
          break;
        }
      }
    }
    return stock;
  }

  public Object getStockRecord(Date stockDate,
      Integer goodsID,
      SQLiteQueue db) {
    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new GoodsStockStatQuery(this, goodsID, stockDate))
          .complete());
    }

    // The first element is returned as it came from the job, without a type check; with no rows a
    // new empty bean stands in.
    if (stocks.size() > 0)
      return stocks.get(0);

    return new LSInvoicingStock();
  }

  public HashMap getGoodsStockMap(Date stockDate, SQLiteQueue db) {
    HashMap result = new HashMap();

    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new GoodsStockGroupQuery(this, stockDate))
          .complete());
    }

    if (stocks.size() > 0) {
      for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) stocks) {
        // When several rows share a goods ID, the first one in the job's order is kept and later
        // ones are ignored.
        if (!result.containsKey(stock.getGoodsID())) {
          result.put(stock.getGoodsID(), stock);
        }
      }
    }

    return result;
  }

  /**
   * 获取类型为 0 的 LSInvoicingStock 对象
   * 
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   */
  public ArrayList getStocksOfType0(Integer goodsID, SQLiteQueue db) {
    // Passes source type 0 to the shared type query.
    return queryByType(0, goodsID, db);
  }

  /**
   * 获取类型为 1 的 LSInvoicingStock 对象
   * 
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   */
  public ArrayList getStocksOfType1(Integer goodsID, SQLiteQueue db) {
    // Passes source type 1 to the shared type query.
    return queryByType(1, goodsID, db);
  }

  /**
   * 按指定 sourceType 和 sourceID 执行库房命令
   * 
   * @param sourceType
   *          标签类型
   * @param sourceID
   *          标签 ID
   * @param db
   *          SQLiteQueue 对象
   */
  public boolean existsStock(int sourceType, int sourceID, SQLiteQueue db) {
    // A source ID of zero or less, or a null queue, returns false without running any job.
    if (sourceID > 0 && db != null) {
      return (Boolean) db.execute(new UpdateByTypeCommand(this, sourceType, sourceID))
          .complete();
    }
    return false;
  }

  public HashMap getGoodsStockMapAt(int goodsID,
      Date stockDate,
      SQLiteQueue db) {
    HashMap result = new HashMap();

    ArrayList stocks = new ArrayList();

    if (db != null) {
      stocks.addAll((Collection) db.execute(new GoodsStockWithStockQuery(this, goodsID, stockDate))
          .complete());
    }

    if (stocks.size() > 0) {
      for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) stocks) {
        // The same first-wins rule as getGoodsStockMap keeps a single row per goods ID.
        if (!result.containsKey(stock.getGoodsID())) {
          result.put(stock.getGoodsID(), stock);
        }
      }
    }

    return result;
  }

  /**
   * 获取某段时间内指定商品的库存记录
   * 
   * @param goodsID
   *          商品ID
   * @param startDate
   *          开始日期
   * @param endDate
   *          结束日期
   * @param db
   *          SQLiteQueue 对象
   */
  public ArrayList getStocksInPeriod(Integer goodsID, Date startDate,
      Date endDate, SQLiteQueue db) {
    ArrayList stocks = new ArrayList();

    if (db != null) {
      // The job's rows for the goods ID and the start and end dates are returned in the order the
      // job produced them.
      stocks.addAll((Collection) db.execute(new SellForCostJob(this, goodsID, startDate, endDate))
          .complete());
    }

    return stocks;
  }

  /**
   * 根据日期获取分商品的字典
   * 
   * @param endDate
   *          日期
   * @param db
   *          SQLiteQueue 对象
   */
  public HashMap getGoodsCostMap(Date endDate, SQLiteQueue db) {
    HashMap stocks = new HashMap();

    if (db != null) {
      Object result = db.execute(new AdjCostListQuery(this, endDate))
          .complete();
      // A null job result yields an empty map rather than null.
      if (result != null) {
        stocks.putAll((HashMap) result);
      }
    }
    return stocks;
  }

  /**
   * 根据日期和商品ID从数据库库房中取得数据列表
   * 
   * @param stockDate
   *          日期
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   * @return ArrayList
   */
  public ArrayList getStocksOnDate(Date stockDate,
      int goodsID,
      SQLiteQueue db) {
    ArrayList stocks = new ArrayList();

    if (db != null) {
      // Note the argument order for this job: stock date first, then goods ID.
      stocks.addAll((Collection) db.execute(new NeedAdjWithMovingQuery(this, stockDate, goodsID))
          .complete());
    }
    return stocks;
  }

  /**
   * 根据日期获取按商品提取的字典
   * 
   * @param stockDate
   *          日期
   * @param db
   *          SQLiteQueue 对象
   */
  public HashMap getStockMapByDate(Date stockDate, SQLiteQueue db) {
    HashMap stocks = new HashMap();

    if (db != null) {
      Object result = db.execute(new GoodsCostListQuery(this, stockDate))
          .complete();
      // A null job result yields an empty map rather than null.
      if (result != null) {
        stocks.putAll((HashMap) result);
      }
    }
    return stocks;
  }

  /*****************************************************************/
  /*
   * 以下是SQLiteQueue 执行函数块
   */
  @Override
  public boolean add(Object obj, SQLiteQueue db) {
    // The exact-class check rejects subclasses and other types, returning false before any job is
    // queued.
    if (LSInvoicingStock.class.equals(obj.getClass()) && db != null) {
      return (Boolean) db.execute(new StockInsertQuery(this, obj))
          .complete();
    } else {
      return false;
    }
  }

  @Override
  public boolean modify(Object obj, SQLiteQueue db) {
    // The same exact-class and queue checks as add guard the update job.
    if (LSInvoicingStock.class.equals(obj.getClass()) && db != null) {
      return (Boolean) db.execute(new ModifyStockCommand(this, obj))
          .complete();
    } else {
      return false;
    }
  }

  @Override
  public boolean remove(Object obj, SQLiteQueue db) {
    // Unlike add and modify, any non-null object is accepted here, with no type check.
    if (obj != null && db != null) {
      return (Boolean) db.execute(new RemoveStockCommand(this, obj))
          .complete();
    } else {
      return false;
    }
  }

  /**
   * 根据外键（商品ID）找相关的库房信息
   * 
   * @param goodsID
   *          商品ID
   * @param db
   *          SQLiteQueue 对象
   */
  public ArrayList getStocksByForeignKey(Integer goodsID, SQLiteQueue db) {
    ArrayList stocks = new ArrayList();

    if (db != null) {
      // The job's rows for the goods ID are returned in a new list, empty when db is null.
      stocks.addAll((Collection) db.execute(new StockByForeignKeyQuery(this, goodsID))
          .complete());
    }

    return stocks;
  }

  public ArrayList getStockStatsByGoods(SQLiteQueue db) {
    ArrayList stocks = new ArrayList();

    if (db != null) {
      // No filter arguments are passed; the returned rows are copied as the job produced them.
      stocks.addAll((Collection) db.execute(new StockStatsByGoodsQuery(this))
          .complete());
    }

    return stocks;
  }

}
