/*
 * Shared base for the table data-access classes. It holds the store of statement text that every
 * job reads its SQL from, a helper that prepares, binds and steps a list of statements on one
 * connection, and a process-wide transaction flag managed by begin, commit and rollback.
 * Subclasses set tableName and override the entity methods they support; each override builds a
 * job, runs it on an SQLiteQueue and blocks on complete() for the answer. Jobs look their SQL up
 * as database.getString(tableName, key), so database must be set before any job runs.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.config.NestedMapStore;

import java.util.ArrayList;

public class BaseDao {
    /**
     * SQL text keyed by table name and operation name, such as Add or GetList; it is static, so
     * one store serves every DAO.
     */
    public static NestedMapStore database;
    /**
     * Key into database; the value "none" stays until a subclass constructor replaces it.
     */
    protected String tableName = "none";
    
    /**
     * One flag for the whole process rather than per queue or connection, so beginTransaction
     * refuses a second transaction while this is set.
     */
    private static Boolean inTransaction = false;
    public static Boolean isInTransaction(){ return inTransaction; }

    /**
     * Runs sqls[i] with params[i] for each i in order, so the two lists must be the same length
     * and aligned; an empty parameter list means nothing is bound. Each statement is stepped once,
     * so a query only reaches its first row, and it is disposed in finally on every path. Any
     * exception while binding or stepping, including a null element failing at getClass, ends the
     * batch with false, while statements already stepped stay executed. A failure in prepare is
     * thrown instead, because prepare sits outside the try.
     */
    public static boolean executeBatch(SQLiteConnection db, ArrayList<String> sqls, ArrayList<? extends ArrayList> params) throws SQLiteException{
        for(int i = 0; i < sqls.size(); i++){
            SQLiteStatement st = db.prepare(sqls.get(i));
            try{
                ArrayList<Object> param = params.get(i);
                if(param.size() > 0){
                    // Parameters are bound by 1-based position; other types are skipped.
                    for(int j = 0; j < param.size(); j++){
                        Object obj = param.get(j);
                        // Matching is on the exact class. A skipped value leaves its placeholder
                        // unbound, and SQLite reads an unbound placeholder as NULL.
                        if(obj.getClass().equals(Integer.class))
                            st.bind(j + 1, (Integer)obj);
                        else if(obj.getClass().equals(Long.class))
                            st.bind(j + 1, (Long)obj);
                        else if(obj.getClass().equals(Double.class))
                            st.bind(j + 1, (Double)obj);
                        else if(obj.getClass().equals(String.class))
                            st.bind(j + 1, (String)obj);
                    }
                }
                st.step();
            }
            catch(Exception err){
                return false;
            }
            finally{
                st.dispose();
            }
        }
        return true;
    }
    /**
     * Runs the statement as a job on the queue and blocks on complete(); a null queue returns
     * false without running anything.
     */
    public static boolean executeSql(String sql, SQLiteQueue dbQueue){
        if(dbQueue != null){
            NamedStatement task = new NamedStatement(sql);
            return (Boolean) dbQueue.execute(task).complete();
        }
        else
            return false;
    }
    /**
     * Same pattern as executeSql, but for a list of statements handed to one job.
     */
    public static boolean executeSqls(ArrayList<String> sql, SQLiteQueue dbQueue){
        if(dbQueue != null){
            QueryValidator task = new QueryValidator(sql);
            return (Boolean) dbQueue.execute(task).complete();
        }
        else
            return false;
    }
    
    public static String beginTransactionSql(){
        StringBuilder sb = new StringBuilder();
        sb.append("begin exclusive transaction;");
        return sb.toString();
    }
    /**
     * Sets the flag before issuing the statement and clears it again if the statement fails. A
     * call made while the flag is already set returns false without touching the database.
     */
    public static boolean beginTransaction(SQLiteQueue db){
        if(!inTransaction){
            inTransaction = true;
            boolean success = BaseDao.executeSql(beginTransactionSql(), db);
            if(!success) inTransaction = false;
            return success;
        }
        else return false;
    }
    public static String commitTransactionSql(){
        StringBuilder sb = new StringBuilder();
        sb.append("commit transaction;");
        return sb.toString();
    }
    /**
     * On failure the flag stays set, so rollback can still run; for example, a failed commit
     * followed by rollbackTransaction still sends rollback because inTransaction is true.
     */
    public static boolean commitTransaction(SQLiteQueue db){
        if(inTransaction){
            boolean success = BaseDao.executeSql(commitTransactionSql(), db);
            if(!success) inTransaction = true;
            else inTransaction = false;
            return success;
        }
        else return false;
    }
    public static String rollbackTransactionSql(){
        StringBuilder sb = new StringBuilder();
        sb.append("rollback transaction;");
        return sb.toString();
    }
    /**
     * Clears the flag only when the rollback statement succeeds; returns false without any
     * statement when no transaction is marked open.
     */
    public static boolean rollbackTransaction(SQLiteQueue db){
        if(inTransaction){
            boolean success = BaseDao.executeSql(rollbackTransactionSql(), db);
            if(!success) inTransaction = true;
            else inTransaction = false;
            return success;
        }
        else
            return false;
    }

    /**
     * These are the defaults for tables without the operation: query returns null and the others
     * return false, until a subclass overrides them.
     */
    public ArrayList query(SQLiteQueue dbQueue){
        return null;
    }
    public boolean add(Object entity, SQLiteQueue dbQueue){
        return false;
    }
    public boolean modify(Object entity, SQLiteQueue dbQueue){
        return false;
    }
    public boolean remove(Object entity, SQLiteQueue dbQueue){
        return false;
    }
}
