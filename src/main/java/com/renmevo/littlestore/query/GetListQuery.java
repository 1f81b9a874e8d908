/*
 * Loads the full list for an AccountDao's table using the GetList SQL and no parameters. job
 * delegates to query, which prepares the statement and passes it, with the result list, to
 * AccountDao.readRows. Any exception after prepare yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class GetListQuery extends SQLiteJob {
    final AccountDao repository;

    GetListQuery(AccountDao repository) {
        this.repository = repository;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return query(connection);
    }

    protected ArrayList query(SQLiteConnection connection) throws SQLiteException {
        ArrayList list = new ArrayList();
        ArrayList<String> sqls = new ArrayList<String>();
        // The SQL key is looked up under the repository's tableName rather than a Database's.
        sqls.add(BaseDao.database.getString(repository.tableName, "GetList"));

        ArrayList<ArrayList> parasList = new ArrayList<ArrayList>();
        ArrayList paras = new ArrayList();
        // The empty parameter list keeps the shared loop shape; its size of 0 skips binding
        // entirely.
        parasList.add(paras);

        for (int i = 0; i < sqls.size(); i++) {
            // A failing prepare is outside the try and propagates from job.
            SQLiteStatement query = connection.prepare(sqls.get(i));
            try {
                ArrayList parasInput = parasList.get(i);
                if (parasInput.size() > 0) {
                    for (int index = 0; index < parasInput.size(); index++) {
                        Object param = parasInput.get(index);
                        if (param.getClass().equals(Integer.class)) {
                            query.bind(index + 1, (Integer) param);
                        } else if (param.getClass().equals(Long.class)) {
                            query.bind(index + 1, (Long) param);
                        } else if (param.getClass().equals(Double.class)) {
                            query.bind(index + 1, (Double) param);
                        } else if (param.getClass().equals(String.class)) {
                            query.bind(index + 1, (String) param);
                        }
                    }
                }
                // readRows fills the same list that the catch clears, so any rows it added before
                // an exception are dropped.
                AccountDao.readRows(query, list);
            } catch (Exception ex) {
                list.clear(); // 如果出现异常的话，我们判定返回一个空的结果集
                break;
            } finally {
                // The statement is released on both the success and the failure path.
                query.dispose();
            }
        }
        return list;
    }
}
