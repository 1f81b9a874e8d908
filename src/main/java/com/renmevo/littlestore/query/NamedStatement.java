/*
 * Runs one SQL string supplied by the caller as a queued job with no parameters, handing it to
 * BaseDao.executeBatch as a one-statement batch and returning its Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

import java.util.ArrayList;

final class NamedStatement extends SQLiteJob {

    final String sql;

    NamedStatement(String sql_) {
        this.sql = sql_;
    }

    @Override
    protected Object job(SQLiteConnection dbHelper) throws SQLiteException {
        Object invokingObject = this.executeSql(dbHelper);
        return invokingObject;
    }

    protected Boolean executeSql(SQLiteConnection dbHelper) throws SQLiteException {
        Boolean result = true;

        ArrayList sqlSet = new ArrayList();
        sqlSet.add(this.sql);

        ArrayList paramsSet = new ArrayList();
        // An empty parameter list keeps the batch's two lists aligned at one entry each.
        ArrayList params = new ArrayList();
        paramsSet.add(params);

        return BaseDao.executeBatch(dbHelper, sqlSet, paramsSet);
    }
}
