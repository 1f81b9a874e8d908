/*
 * Deletes one record by ID. The job takes the ID from an LSInvoicingTrans or LSAdjustGoods target,
 * binds it to the statement stored under the owner's table name and "Remove", and returns
 * BaseDao.executeBatch's Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSInvoicingTrans;

import java.util.ArrayList;

class RemoveTransJob
  extends SQLiteJob
{
  final InvoicingTransDao owner;
  final Object target;

  RemoveTransJob(InvoicingTransDao db, Object data)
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
    // Any other target type keeps id at 0, and the Remove statement still runs with 0 as its only
    // parameter.
    int id = 0;
    if (target instanceof LSInvoicingTrans)
      id=((LSInvoicingTrans)target).getID();
    else if (target instanceof LSAdjustGoods)
      id=((LSAdjustGoods)target).getID();

    ArrayList queryList = new ArrayList();
    queryList.add(BaseDao.database.getString(owner.tableName, "Remove"));
    ArrayList paramList = new ArrayList();
    ArrayList params = new ArrayList();
    params.add(id);
    paramList.add(params);

    return BaseDao.executeBatch(connection, queryList, paramList);
  }
}
