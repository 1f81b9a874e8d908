/*
 * Deletes data for one account as a batch: six SQL texts, looked up by key for the DAO's table,
 * are each paired with a one-element parameter list holding the account ID, and both lists go with
 * the connection to BaseDao.executeBatch, whose Boolean becomes the job result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSAccount;

import java.util.ArrayList;

class AccountRemover extends SQLiteJob {

	final AccountDao context;
	/**
	 * Kept as Object and cast to LSAccount only when the job runs, so a wrong type throws
	 * ClassCastException inside job, not in the constructor.
	 */
	final Object account;

	AccountRemover(AccountDao context, Object accObj){
		super();
		this.context = context;
		this.account = accObj;
	}

	@Override
	protected Object job(SQLiteConnection sqLiteConnection) throws SQLiteException {
		return removeAccount(sqLiteConnection);
	}

	protected Boolean removeAccount(SQLiteConnection sqLiteConnection) throws SQLiteException {

		Boolean isExist = true;
		LSAccount lac = (LSAccount) account;

		ArrayList sqlStatmentID = new ArrayList<String>();
		ArrayList sqlParam = new ArrayList<ArrayList<Object>>();

		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "RemoveB001"));
		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "RemoveB002"));
		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "RemoveB003"));
		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "RemoveB01"));
		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "RemoveB02"));
		sqlStatmentID.add(BaseDao.database.getString(context.tableName, "Remove"));

		// One parameter list is appended per statement, in the same order, so index i of sqlParam
		// matches index i of sqlStatmentID.
		ArrayList<Object> p0 = new ArrayList<Object>();
		p0.add(lac.getID());
		sqlParam.add(p0);
		ArrayList<Object> p1 = new ArrayList<Object>();
		p1.add(lac.getID());
		sqlParam.add(p1);
		ArrayList<Object> p2 = new ArrayList<Object>();
		p2.add(lac.getID());
		sqlParam.add(p2);
		ArrayList<Object> p3 = new ArrayList<Object>();
		p3.add(lac.getID());
		sqlParam.add(p3);
		ArrayList<Object> p4 = new ArrayList<Object>();
		p4.add(lac.getID());
		sqlParam.add(p4);
		ArrayList<Object> p5 = new ArrayList<Object>();
		p5.add(lac.getID());
		sqlParam.add(p5);

		isExist = BaseDao.executeBatch(sqLiteConnection ,sqlStatmentID  ,sqlParam);

		return isExist;
	}
}
