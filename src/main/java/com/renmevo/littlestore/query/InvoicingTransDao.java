/*
 * Gives data access for transaction records under the table name "mtOrderInfo". Each public method
 * builds a job, runs it on the given SQLiteQueue and blocks on complete() for its result. A null
 * queue makes every method return its empty value (empty list, null, 0 or false) without touching
 * the database. Writes go through AddTransJob, ModifyTransJob and RemoveTransJob, while reads copy
 * the job's collection into a fresh list. readTrans turns the rows of a stepped statement into
 * LSInvoicingTrans objects appended to the caller's list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class InvoicingTransDao
  extends BaseDao
{
  private static InvoicingTransDao instance = null;
  // lower-cased column name -> column index, filled from the first row read
  private static HashMap columnIndexes = new HashMap();

  public InvoicingTransDao()
  {
    super();
    // Jobs look up their statement text under this name, so it selects the Add, Modify and Remove
    // statements used below.
    this.tableName = "mtOrderInfo";
  }

  /**
   * Steps the statement to its end, appending one LSInvoicingTrans per row; NULL columns leave the
   * matching property unset. Nothing is caught here, so a missing named column fails on unboxing
   * its null index and the exception reaches the caller.
   */
  static void readTrans(SQLiteStatement statement, ArrayList ret) throws SQLiteException
  {
    while (statement.step())
    {
      // The map is static and filled only while empty, so it is built once and reused by every
      // later call. Each statement read here must therefore return the same column names at the
      // same positions.
      if (columnIndexes.size() == 0)
      {
        for (int j=0;j<statement.columnCount();j++)
        {
          String name = statement.getColumnName(j);
          columnIndexes.put(name.toLowerCase(), j);
        }
      }

      LSInvoicingTrans instance = new LSInvoicingTrans();
      // Four column names differ from their setters: orderkey, orderdate, transid and targetid
      // fill OrderKey, TransDate, ID and StructureID.
      if (!statement.columnNull((Integer)columnIndexes.get("orderkey")))
    	  instance.setOrderKey(statement.columnString((Integer)columnIndexes.get("orderkey")));
      if (!statement.columnNull((Integer)columnIndexes.get("orderdate")))
      {
    	// An order date that parses to null leaves TransDate unset.
    	Date value = DateFormatter.getInstance().parseDateTime(statement.columnString((Integer)columnIndexes.get("orderdate")));
        if (value != null)
        	instance.setTransDate(value);
      }

      if (!statement.columnNull((Integer)columnIndexes.get("transid")))
    	  instance.setID(statement.columnInt((Integer)columnIndexes.get("transid")));
      if (!statement.columnNull((Integer)columnIndexes.get("targetid")))
    	  instance.setStructureID(statement.columnInt((Integer)columnIndexes.get("targetid")));
      if (!statement.columnNull((Integer)columnIndexes.get("fromtransid")))
    	  instance.setFromTransID(statement.columnInt((Integer)columnIndexes.get("fromtransid")));
      if (!statement.columnNull((Integer)columnIndexes.get("shippingaddressid")))
    	  instance.setShippingAddressID(statement.columnInt((Integer)columnIndexes.get("shippingaddressid")));
      if (!statement.columnNull((Integer)columnIndexes.get("shippingaddressinfo")))
    	  instance.setShippingAddressInfo(statement.columnString((Integer)columnIndexes.get("shippingaddressinfo")));
      if (!statement.columnNull((Integer)columnIndexes.get("logistics")))
    	  instance.setLogistics(statement.columnString((Integer)columnIndexes.get("logistics")));
      if (!statement.columnNull((Integer)columnIndexes.get("logisticsnumber")))
        instance.setLogisticsNumber(statement.columnString((Integer)columnIndexes.get("logisticsnumber")));
      ret.add(instance);
    }
  }

  /**
   * The instance is created on the first call and returned on every later one.
   */
  public static InvoicingTransDao getInstance()
  {
    if (instance == null)
      instance = new InvoicingTransDao();
    return instance;
  }

  public LSInvoicingTrans getTrans(int id, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      AccountByIdQuery bookQuery = new AccountByIdQuery(this, id);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.complete());
	}
    // Only the first element is used; an empty result gives null.
    if (ret.size() > 0)
	  return (LSInvoicingTrans)ret.get(0);
	else
	  return null;
  }

  public ArrayList listTransByDate(Date date, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      StockByStorageQuery bookQuery = new StockByStorageQuery(this, date);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.complete());
	}
	return ret;
  }

  public ArrayList listTransByDateAndId(Date date, Integer gid, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      LatestCostsQuery bookQuery = new LatestCostsQuery(this, date, gid);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.complete());
	}
	return ret;
  }

  @Override
  public boolean add(Object item, SQLiteQueue connection) {
    boolean ret = false;
    // The class must match exactly, so a subclass of LSInvoicingTrans returns false, and a null
    // item throws from getClass.
    if (LSInvoicingTrans.class.equals(item.getClass()))
    {
      if (connection != null)
      {
        AddTransJob addJob = new AddTransJob(this, item);
        SQLiteJob queryJob = connection.execute(addJob);
        ret = (Boolean) queryJob.complete();
      }
    }
    return ret;
  }

  public Integer getTransIdByOrderKey(String orderKey, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      TransIdByNameQuery getIdJob = new TransIdByNameQuery(this, orderKey);
	  SQLiteJob queryJob = connection.execute(getIdJob);
	  ret.addAll((Collection) queryJob.complete());
	}
    // No match yields 0 rather than null.
    if (ret.size() > 0)
      return (Integer) ret.get(0);
	else
      return 0;
  }

  public ArrayList listTransIdsByDateAndId(Date date, Integer gid, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      StorageGoodsCountQuery bookQuery = new StorageGoodsCountQuery(this, gid, date);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.complete());
	}
	return ret;
  }

  @Override
  public boolean modify(Object item, SQLiteQueue connection) {
    boolean ret = false;
    // This is the same exact-class check as add; the job's Boolean is unboxed as the return value.
    if (LSInvoicingTrans.class.equals(item.getClass()))
    {
      if (connection != null)
      {
        ModifyTransJob modifyJob = new ModifyTransJob(this, item);
        SQLiteJob queryJob = connection.execute(modifyJob);
        ret = (Boolean) queryJob.complete();
      }
    }
    return ret;
  }

  public ArrayList listTransByIdAndDate(Date date, Integer gid, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      StorageGoodsCountWithStorageQuery bookQuery = new StorageGoodsCountWithStorageQuery(this, gid, date);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.complete());
	}
	return ret;
  }

  @Override
  public boolean remove(Object item, SQLiteQueue connection) {
    boolean ret = false;
    // Unlike add and modify, any non-null item is queued; RemoveTransJob decides which ID to use.
    if ((item != null) && (connection != null))
    {
      RemoveTransJob removeJob = new RemoveTransJob(this, item);
      SQLiteJob queryJob = connection.execute(removeJob);

      ret = (Boolean) queryJob.complete();
    }
    return ret;
  }
}
