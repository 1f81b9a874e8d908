/*
 * Updates one LSInvoicingTrans. The job looks up the statement under the owner's table name and
 * "Modify", binds ten field values followed by the ID as one parameter row, and returns the
 * Boolean from BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;

class ModifyTransJob
  extends SQLiteJob
{
  final InvoicingTransDao owner;
  final Object target;

  ModifyTransJob(InvoicingTransDao db, Object data)
  {
    this.owner = db;
    this.target = data;
  }
  
  @Override
  protected Object job(SQLiteConnection connection)
    throws SQLiteException
  {
    return query(connection);
  }

  protected Boolean query(SQLiteConnection connection)
    throws SQLiteException
  {
    boolean ret = true;
    // The cast throws for other types; InvoicingTransDao.modify checks the exact class before
    // queuing.
    LSInvoicingTrans instance = (LSInvoicingTrans)target;

    ArrayList queryList = new ArrayList();
    queryList.add(BaseDao.database.getString(owner.tableName, "Modify"));
    ArrayList paramList = new ArrayList();
    ArrayList params = new ArrayList();
    // These are the same fields as AddTransJob, but the ID moves to the end, so it must line up
    // with the last placeholder of the Modify statement. Reordering either list shifts every
    // value.
    params.add(instance.getOrderKey());
    params.add(instance.getRelatedUnitsID());
    params.add(instance.getShouldAmount());
    params.add(instance.getAmount());
    params.add(DateFormatter.getInstance().formatDateTime(instance.getTransDate()));
    params.add(instance.getFromTransID());
    params.add(instance.getShippingAddressID());
    params.add(instance.getShippingAddressInfo());
    params.add(instance.getLogistics());
    params.add(instance.getLogisticsNumber());
    params.add(instance.getID());
    paramList.add(params);

    return BaseDao.executeBatch(connection, queryList, paramList);
  }
}
