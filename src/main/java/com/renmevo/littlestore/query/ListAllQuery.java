/*
 * Reads every row of a key-value table in an sqlite4java job. readRows prepares the SQL stored
 * under the store's table name and the key GetList, binds nothing, and hands the statement to
 * CommonDbKeyValueDao.readKeyValues to fill the result list. Any exception after prepare returns
 * an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class ListAllQuery extends SQLiteJob {

    final CommonDbKeyValueDao store;

    ListAllQuery(CommonDbKeyValueDao store) {
        this.store = store;
    }

    @Override
    protected Object job(SQLiteConnection sl3db)
            throws SQLiteException {
        return readRows(sl3db);
    }

    protected ArrayList readRows(SQLiteConnection db)
            throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqlStatement = new ArrayList();
        // The SQL text comes from the store's table name and this key.
        sqlStatement.add(BaseDao.database.getString(this.store.tableName, "GetList"));

        ArrayList param = new ArrayList();
        // An empty parameter list keeps param aligned by index with sqlStatement, so param.get(i)
        // still succeeds and the bind loop is skipped.
        param.add(new ArrayList());

        for (int i = 0; i < sqlStatement.size(); i++) {
            SQLiteStatement st = db.prepare((String)sqlStatement.get(i));
            try {
                ArrayList pL = (ArrayList)param.get(i);
                if(pL.size()>0){
                    for(int k = 0;k<pL.size();k++){
                        Object temp = pL.get(k);
                        if(temp.getClass().equals(Integer.class)){
                            st.bind(k+1,(Integer)temp);
                        }
                        else if(temp.getClass().equals(Long.class)){
                            st.bind(k+1,(Long)temp);
                        }
                        else if(temp.getClass().equals(Double.class)){
                            st.bind(k+1,(Double)temp);
                        }
                        else if(temp.getClass().equals(String.class)){
                            st.bind(k + 1, (String)temp);
                        }
                    }
                }
                // Rows are decoded by the same shared reader that GetByKeyQuery uses.
                CommonDbKeyValueDao.readKeyValues(st,result);
            } catch (Exception e) {
                // A failure partway through returns no rows rather than the rows read before it.
                result.clear();
                break;
            }
            finally {
                st.dispose();
            }
        }

        return result;
    }

}
