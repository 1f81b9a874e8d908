/*
 * Saves one account's name, memo and structure ID through the Modify query text for
 * sqlSource.tableName, passing the account's ID as the last parameter, and returns what
 * BaseDao.executeBatch reports.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSAccount;

import java.util.ArrayList;

/**
 * 功能：更新账户信息
 */
class AccountUpdate extends SQLiteJob {
	
	final AccountDao sqlSource;
    final Object account;

    AccountUpdate(final AccountDao sqlSource,
    		      final Object account) {		
		this.sqlSource = sqlSource;
		this.account = account;
    }

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
        return updateAccount(db);
    }

    protected Boolean updateAccount(final SQLiteConnection db) throws SQLiteException {
    	Boolean result = true;
    	// account is typed Object and cast here, so anything other than an LSAccount fails with
    	// ClassCastException before any SQL runs.
    	LSAccount accObj = (LSAccount)account;
    	ArrayList<String> sqlArray = new ArrayList<String>();

        sqlArray.add(BaseDao.database.getString(sqlSource.tableName,"Modify"));

        // 生成参数
    	ArrayList paraArray = new ArrayList();
    	ArrayList para = new ArrayList();
    	// The order name, memo, structure ID, ID must match the placeholder order of the Modify
    	// query text.
    	para.add(accObj.getName());
    	para.add(accObj.getMemo());
    	para.add(accObj.getStructureID());
    	para.add(accObj.getID());
    	paraArray.add(para);
    	
    	return BaseDao.executeBatch(db, sqlArray, paraArray);
    }
}
