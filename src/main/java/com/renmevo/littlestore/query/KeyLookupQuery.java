/*
 * Fetches rows for one integer key as a sqlite4java job and hands row decoding to
 * AccountDao.readRows. runQuery loads the GetByKey SQL for the dao's table and binds the key as
 * the only parameter. readRows then fills a raw list, and any exception after prepare empties that
 * list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class KeyLookupQuery extends SQLiteJob {
    /**
     * Autoboxed to Integer when added to the parameters, so it binds through the Integer branch
     * into slot 1.
     */
    final int key;
    /**
     * Supplies the tableName used to look up GetByKey.
     */
    final AccountDao dao;

    KeyLookupQuery(AccountDao dao, int key){
        super();
        this.dao = dao;
        this.key = key;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException{
        // The sqlite4java queue calls this with its connection; the filled list is the result.
        return runQuery(db);
    }

    protected ArrayList runQuery(SQLiteConnection db) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList<String> sqlList = new ArrayList<String>();
        sqlList.add(BaseDao.database.getString(dao.tableName, "GetByKey"));

        ArrayList<ArrayList<Object>> paramList = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(this.key);
        paramList.add(params);

        for(int sqlIndex=0; sqlIndex < sqlList.size(); sqlIndex++){
            // A prepare failure happens before the try and propagates as SQLiteException.
            SQLiteStatement stm = db.prepare(sqlList.get(sqlIndex));
            try{
                // bind each parameter by its boxed type, 1-based
                ArrayList<Object> theParams = paramList.get(sqlIndex);
                if(theParams.size() > 0){
                    for(int pi=0; pi < theParams.size(); pi++){
                        Object o = theParams.get(pi);
                        if(o.getClass().equals(Integer.class)){
                            stm.bind(pi+1, (Integer)o);
                        }
                        else if(o.getClass().equals(Long.class)){
                            stm.bind(pi+1, (Long)o);
                        }
                        else if(o.getClass().equals(Double.class)){
                            stm.bind(pi+1, (Double)o);
                        }
                        else if(o.getClass().equals(String.class)){
                            stm.bind(pi + 1, (String)o);
                        }
                    }
                }

                // readRows steps the statement and appends to result. If it throws partway, the
                // catch clears any rows it already added.
                AccountDao.readRows(stm, result);
            }
            catch (Exception e){
                // Discards partial rows and ends the loop, so a failure returns an empty list.
                result.clear();
                break;
            }
            finally {
                // The statement is disposed whether or not reading succeeded.
                stm.dispose();
            }
        }


        return result;
    }
}
