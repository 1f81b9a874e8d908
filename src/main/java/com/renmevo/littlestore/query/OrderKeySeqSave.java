/*
 * Records the sequence value for one ID and day. It deletes the existing row for that pair, then
 * runs the stored "Add" statement with "Replace" turned into "Insert". Both statements run through
 * the owner's executeBatch.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

class OrderKeySeqSave extends SQLiteJob {
	final OrderKeySeqDao owner;
	final int actId;
	final Date date;
	final int seq;

	OrderKeySeqSave(OrderKeySeqDao owner, int actId, Date date, int seq) {
		this.owner = owner;
		this.actId = actId;
		this.date = date;
		this.seq = seq;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}

	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;
		
		ArrayList<String> listSqls = new ArrayList<String>();
		String storedSql = "delete from [mtOrderKeyAutoSeq] where actid=? and ymd = ?;";
		listSqls.add(storedSql);
		storedSql = BaseDao.database.getString(owner.tableName, "Add");
		// The replacement is case-sensitive and changes each occurrence of "Replace", while the
		// preceding delete removes the row this insert writes again.
		storedSql = storedSql.replace("Replace", "Insert");
		listSqls.add(storedSql);
		
		ArrayList<ArrayList> listParams = new ArrayList<ArrayList>();
		ArrayList sqlParams = new ArrayList();
		
		// 1. delete sql
		sqlParams.add(actId);
		// Uses the same midnight-suffixed day string as OrderKeySeqQuery, so the delete, the
		// insert and the lookup all bind identical day values.
		sqlParams.add(String.format("%s 00:00:00.000", DateFormatter.getInstance().formatDate(date)));
		
		listParams.add(sqlParams);

		// 2. save sql
		sqlParams = new ArrayList();
		
		// The insert binds actId, the day string and seq, in that order.
		sqlParams.add(actId);
		sqlParams.add(String.format("%s 00:00:00.000", DateFormatter.getInstance().formatDate(date)));
		sqlParams.add(seq);
		
		listParams.add(sqlParams);
		
		retVal = owner.executeBatch(connection, listSqls, listParams);

		return retVal;
	}
}
