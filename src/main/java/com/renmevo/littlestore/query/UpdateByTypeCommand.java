/*
 * Runs an update statement chosen by a numeric type, supplies one integer value, and returns the
 * result of BaseDao.executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

class UpdateByTypeCommand extends SQLiteJob {
  final int type;
  final int value;
  final InvoicingStockDao owner;

  UpdateByTypeCommand(InvoicingStockDao owner, int type, int value) {
    this.owner = owner;
    this.type = type;
    this.value = value;
  }

  @Override
  protected Object job(SQLiteConnection db) throws SQLiteException {
    return updateByType(db);
  }

  @SuppressWarnings("unchecked")
  protected Boolean updateByType(SQLiteConnection db) throws SQLiteException {
    Boolean outBool = true;
    ArrayList sql = new ArrayList();
    // The key is "Update" followed by the type, so type 3 selects "Update3" and type -1 selects
    // "Update-1".
    sql.add(BaseDao.database.getString(owner.tableName,
            String.format("%s%d", "Update", type)));
    ArrayList<ArrayList> param = new ArrayList<ArrayList>();
    ArrayList pa = new ArrayList();
    // value is the only parameter supplied to the chosen statement.
    pa.add(value);
    param.add(pa);
    outBool = BaseDao.executeBatch(db, sql, param);

    return outBool;
  }
}
