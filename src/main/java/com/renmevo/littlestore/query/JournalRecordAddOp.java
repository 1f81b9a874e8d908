/*
 * Inserts one journal record using the SQL stored under Add for the journal DAO's table, passing
 * the bound values to BaseDao.executeBatch and returning its result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;

import java.util.ArrayList;

class JournalRecordAddOp extends SQLiteJob {

	final JournalRecordDao sqlSource;
	final Object record;

	JournalRecordAddOp(JournalRecordDao dao, Object obj) {
		this.sqlSource = dao;
		this.record = obj;
	}

	@Override
	protected Object job(SQLiteConnection con) throws SQLiteException {
		return this.execute(con);
	}

	protected Boolean execute(SQLiteConnection con) throws SQLiteException {
		Boolean ret = true;

		LSJournalRecord newOne = (LSJournalRecord) this.record;

		ArrayList sqlList = new ArrayList();
		sqlList.add(BaseDao.database.getString(this.sqlSource.tableName, "Add"));

		ArrayList paramList = new ArrayList();

		ArrayList param = new ArrayList();
		// Six values in order: transaction ID, subject ID, amount, formatted time, object-type
		// index, object ID. Their positions must line up with the Add statement's placeholders.
		param.add(newOne.getTransID());
		param.add(newOne.getSubjectID());
		param.add(newOne.getAmount());
		// The date is stored as the DateFormatter string and the object type as its numeric index,
		// the same forms that the list ops parse back.
		param.add(DateFormatter.getInstance().formatDateTime(newOne.getTransDate()));
		param.add(newOne.getObjType().getIndex());
		param.add(newOne.getObjID());
		paramList.add(param);

		ret = BaseDao.executeBatch(con, sqlList, paramList);

		return ret;
	}
}
