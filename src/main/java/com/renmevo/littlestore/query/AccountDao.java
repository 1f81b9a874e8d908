/*
 * Gives access to the "mtAccount" table through a sqlite4java SQLiteQueue. Each public method
 * wraps its arguments in a job, submits it with execute, blocks on complete() and unpacks the
 * result. A null queue returns an empty list, null or false without touching the database. Rows
 * become LSAccount objects in readAccounts, which caches column positions in a static map shared
 * by every call.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 类说明：
 *
 * 账户表相关的数据库操作
 */
public class AccountDao extends BaseDao {
    /**
     * Created lazily by getInstance on its first call, then returned on every later call.
     */
    private static AccountDao instance;
    /**
     * Maps each lower-cased column name to its index. It is filled from the first row this class
     * ever reads and reused afterwards, so every statement read through readAccounts must return
     * its columns in that same order.
     */
    private static HashMap columnIndexes = new HashMap();

    public AccountDao() {
        // Sets tableName, the inherited field that names the table this DAO's jobs work on.
        tableName = "mtAccount";
    }

    //package access to the row reader for the query jobs
    static void readRows(com.almworks.sqlite4java.SQLiteStatement recordSet, ArrayList rows) throws SQLiteException
    {
        readAccounts(recordSet, rows);
    }

    private static void readAccounts(com.almworks.sqlite4java.SQLiteStatement recordSet, ArrayList rows) throws SQLiteException
    {
        // step() moves to the next row and returns false when none remain. A statement with no
        // rows adds nothing and leaves the column map untouched.
        while (recordSet.step())
        {
            // The map is built only while empty, which means on the first row ever read through
            // this class.
            if (columnIndexes.size() == 0)
            {
                //build map if there is first row
               for (int i = 0; i < recordSet.columnCount(); i++)
               {
                   String col = recordSet.getColumnName(i);
                   // Keys are lower-cased so the lookups below match whatever case the SQL uses.
                   // For example, a column "StructureID" is stored as "structureid".
                   columnIndexes.put(col.toLowerCase(), i);
               }
            }

            LSAccount item = new LSAccount();

            //read the row
           if(!recordSet.columnNull(((Integer)columnIndexes.get("id")).intValue()))
               item.setID(recordSet.columnInt(((Integer)columnIndexes.get("id")).intValue()));
           if (!recordSet.columnNull(((Integer)columnIndexes.get("name")).intValue()))
               item.setName(recordSet.columnString(((Integer)columnIndexes.get("name")).intValue())); 
           // The stored int is converted to an LSeAccount value through LSeAccount.find.
           if (!recordSet.columnNull(((Integer)columnIndexes.get("type")).intValue()))
               item.setType(LSeAccount.find(recordSet.columnInt(((Integer)columnIndexes.get("type")).intValue())));
           if (!recordSet.columnNull(((Integer)columnIndexes.get("memo")).intValue()))
               item.setMemo(recordSet.columnString(((Integer)columnIndexes.get("memo")).intValue())); 
           if (!recordSet.columnNull(((Integer)columnIndexes.get("structureid")).intValue()))
               item.setStructureID(recordSet.columnInt(((Integer)columnIndexes.get("structureid")).intValue()));
           if (!recordSet.columnNull(((Integer)columnIndexes.get("seqno")).intValue()))
               item.setSeqNO(recordSet.columnInt(((Integer)columnIndexes.get("seqno")).intValue()));
            
            rows.add(item);
         }
     }

    public static AccountDao getInstance() {
        if (instance == null) {
            instance = new AccountDao();
        }

        return instance;
    }

    /**
     * Runs KeyLookupQuery for id and returns the first row cast to LSAccount. It returns null when
     * the queue is null or no row matches.
     */
    public LSAccount findById(int id, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        ArrayList rows = new ArrayList();
        if (accountStore != null) {
            KeyLookupQuery query = new KeyLookupQuery(this, id);
            // execute hands back the same job object, and complete() waits for it to finish and
            // returns what job() produced.
            KeyLookupQuery task = (KeyLookupQuery)accountStore.execute(query);
            rows.addAll((Collection)task.complete());
        }
        return (rows.size() > 0) ? (LSAccount)rows.get(0) : null;
    }

    @Override
    public ArrayList query(com.almworks.sqlite4java.SQLiteQueue accountStore) {
        ArrayList rows = new ArrayList();
        if (accountStore != null) {
            GetListQuery query = new GetListQuery(this);
            GetListQuery task = (GetListQuery)accountStore.execute(query);
            rows.addAll((Collection)task.complete());
        }
        return rows;
    }

    @Override
    public boolean add(Object foo, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        boolean result =false;
        if (LSAccount.class.equals(foo.getClass()) && (accountStore != null)) {
            AccountSaveTask save = new AccountSaveTask(this, foo);
            AccountSaveTask task = (AccountSaveTask)accountStore.execute(save);
            result=(Boolean)task.complete();
        }
        return result;
    }

    /**
     * Runs GoodsByNameTask with the given name and returns all rows it yields. The list is empty
     * when the queue is null.
     */
    public ArrayList findByName(String username, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        ArrayList result = new ArrayList();
        if (accountStore != null) {
            GoodsByNameTask task = new GoodsByNameTask(this, username);
            GoodsByNameTask taskReturn = (GoodsByNameTask)accountStore.execute(task);
            result.addAll((Collection)taskReturn.complete());
        }
        return result;
    }

    /**
     * Runs IsReferencedTask with id and returns its Boolean result, or false when the queue is
     * null.
     */
    public boolean deleteById(int id, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        boolean result =false;
        if (accountStore != null) {
            IsReferencedTask task = new IsReferencedTask(this, id);
            IsReferencedTask taskReturn = (IsReferencedTask)accountStore.execute(task);
            result = (Boolean)taskReturn.complete();
        }
        return result;
    }

    @Override
    public boolean modify(Object foo, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        boolean result =false;
        if (LSAccount.class.equals(foo.getClass()) && (accountStore != null)) {
            AccountUpdate update = new AccountUpdate(this, foo);
            AccountUpdate task = (AccountUpdate)accountStore.execute(update);
            result =(Boolean)task.complete();
        }
        return result;
    }

    @Override
    public boolean remove(Object foo, com.almworks.sqlite4java.SQLiteQueue accountStore) {
        boolean result =false;
        if (LSAccount.class.equals(foo.getClass()) && (accountStore != null)) {
            AccountRemover remove = new AccountRemover(this, foo);
            AccountRemover task = (AccountRemover)accountStore.execute(remove);
            result =(Boolean)task.complete();
        }
        return result;
    }
}
