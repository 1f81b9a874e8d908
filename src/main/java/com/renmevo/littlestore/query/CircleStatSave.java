/*
 * Rebuilds the circle statistics rows for one year-month as a single sqlite4java job. It first
 * deletes that month's existing rows, either the all-goods rows (goodsId 0) or those for one goods
 * ID, and then runs a stored save statement to write them again. Both statements and their
 * parameter lists go to the owner's executeBatch as two lists matched by index. StatDealDao queues
 * the job and returns its Boolean result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

class CircleStatSave extends SQLiteJob {
	final StatDealDao owner;
	final Integer goodsId;
	final Integer yearMonth;
	final Date startDate;
	final Date endDate;
	

	CircleStatSave(StatDealDao owner, Integer goodsId, Integer yearMonth, Date startDate, Date endDate) {
		this.owner = owner;
		this.goodsId = goodsId;
		this.yearMonth = yearMonth;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Runs on the queue's database thread, and the Boolean returned becomes the value that
	 * complete() hands back to StatDealDao.
	 */
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = "";
		
		// goodsId must not be null, since comparing it with 0 unboxes it. Zero selects the stored
		// "CircleSave02" statement, and any other value selects "CircleSave01".
		if(goodsId == 0){
			storedSql = "delete from [mtCircleStat] where [yearMonth] = ? And [goodsID] = 0;";
			listSqls.add(storedSql);
			storedSql = BaseDao.database.getString(owner.tableName, "CircleSave02");
			// Any "or replace" text in the stored statement becomes a space, and the delete queued
			// just before clears the rows this save writes again.
			storedSql = storedSql.replace("or replace", " ");
		}else{
			storedSql = "delete from [mtCircleStat] where [yearMonth] = ? And [goodsID] = ?;";
			listSqls.add(storedSql);
			storedSql = BaseDao.database.getString(owner.tableName, "CircleSave01");
			storedSql = storedSql.replace("or replace", " ");
		}
		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. delete sql
		sqlParams.add(yearMonth);
		if(goodsId > 0) sqlParams.add(goodsId);
		
		listParams.add(sqlParams);

		// 2. save sql
		sqlParams = new ArrayList();
		// The value list differs by branch. For goodsId 5 it is yearMonth, 5, 5, start, end, 5,
		// start, 5, end, nine values. For goodsId 0 it is yearMonth, start, end, start, end, five
		// values. The order must match the stored statement's placeholders.
		sqlParams.add(yearMonth);
		if(goodsId > 0) sqlParams.add(goodsId);
		if(goodsId > 0) sqlParams.add(goodsId);
		sqlParams.add(DateFormatter.getInstance().formatDateTime(startDate));
		sqlParams.add(DateFormatter.getInstance().formatDateTime(endDate));
		if(goodsId > 0) sqlParams.add(goodsId);
		sqlParams.add(DateFormatter.getInstance().formatDateTime(startDate));
		if(goodsId > 0) sqlParams.add(goodsId);
		sqlParams.add(DateFormatter.getInstance().formatDateTime(endDate));
		
		listParams.add(sqlParams);
		
		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
