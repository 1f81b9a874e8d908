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
    this.tableName = "mtOrderInfo";
  }

  static void readTrans(SQLiteStatement statement, ArrayList ret) throws SQLiteException
  {
    while (statement.c())
    {
      if (columnIndexes.size() == 0)
      {
        for (int j=0;j<statement.f();j++)
        {
          String name = statement.g(j);
          columnIndexes.put(name.toLowerCase(), j);
        }
      }

      LSInvoicingTrans instance = new LSInvoicingTrans();
      if (!statement.f((Integer)columnIndexes.get("orderkey")))
    	  instance.setOrderKey(statement.b((Integer)columnIndexes.get("orderkey")));
      if (!statement.f((Integer)columnIndexes.get("orderdate")))
      {
    	Date value = DateFormatter.getInstance().parseDateTime(statement.b((Integer)columnIndexes.get("orderdate")));
        if (value != null)
        	instance.setTransDate(value);
      }

      if (!statement.f((Integer)columnIndexes.get("transid")))
    	  instance.setID(statement.c((Integer)columnIndexes.get("transid")));
      if (!statement.f((Integer)columnIndexes.get("targetid")))
    	  instance.setStructureID(statement.c((Integer)columnIndexes.get("targetid")));
      if (!statement.f((Integer)columnIndexes.get("fromtransid")))
    	  instance.setFromTransID(statement.c((Integer)columnIndexes.get("fromtransid")));
      if (!statement.f((Integer)columnIndexes.get("shippingaddressid")))
    	  instance.setShippingAddressID(statement.c((Integer)columnIndexes.get("shippingaddressid")));
      if (!statement.f((Integer)columnIndexes.get("shippingaddressinfo")))
    	  instance.setShippingAddressInfo(statement.b((Integer)columnIndexes.get("shippingaddressinfo")));
      if (!statement.f((Integer)columnIndexes.get("logistics")))
    	  instance.setLogistics(statement.b((Integer)columnIndexes.get("logistics")));
      if (!statement.f((Integer)columnIndexes.get("logisticsnumber")))
        instance.setLogisticsNumber(statement.b((Integer)columnIndexes.get("logisticsnumber")));
      ret.add(instance);
    }
  }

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
	  ret.addAll((Collection) queryJob.b());
	}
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
	  ret.addAll((Collection) queryJob.b());
	}
	return ret;
  }

  public ArrayList listTransByDateAndId(Date date, Integer gid, SQLiteQueue connection) {
    ArrayList ret = new ArrayList();
	if (connection != null)
	{
      LatestCostsQuery bookQuery = new LatestCostsQuery(this, date, gid);
	  SQLiteJob queryJob = connection.execute(bookQuery);
	  ret.addAll((Collection) queryJob.b());
	}
	return ret;
  }

  @Override
  public boolean add(Object item, SQLiteQueue connection) {
    boolean ret = false;
    if (LSInvoicingTrans.class.equals(item.getClass()))
    {
      if (connection != null)
      {
        AddTransJob addJob = new AddTransJob(this, item);
        SQLiteJob queryJob = connection.execute(addJob);
        ret = (Boolean) queryJob.b();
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
	  ret.addAll((Collection) queryJob.b());
	}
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
	  ret.addAll((Collection) queryJob.b());
	}
	return ret;
  }

  @Override
  public boolean modify(Object item, SQLiteQueue connection) {
    boolean ret = false;
    if (LSInvoicingTrans.class.equals(item.getClass()))
    {
      if (connection != null)
      {
        ModifyTransJob modifyJob = new ModifyTransJob(this, item);
        SQLiteJob queryJob = connection.execute(modifyJob);
        ret = (Boolean) queryJob.b();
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
	  ret.addAll((Collection) queryJob.b());
	}
	return ret;
  }

  @Override
  public boolean remove(Object item, SQLiteQueue connection) {
    boolean ret = false;
    if ((item != null) && (connection != null))
    {
      RemoveTransJob removeJob = new RemoveTransJob(this, item);
      SQLiteJob queryJob = connection.execute(removeJob);

      ret = (Boolean) queryJob.b();
    }
    return ret;
  }
}
