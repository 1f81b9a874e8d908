/*
 * Deletes one parts record. The object passed in is cast to LSGoodsPartsRecord, and its ID is
 * bound as the only parameter of the table's "Remove" SQL. BaseDao.executeBatch runs that SQL on
 * the queue's connection and supplies the Boolean result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;

import java.util.ArrayList;

class GoodsPartsRemover extends SQLiteJob<Boolean>
{
	GoodsPartsRemover(PartsRecordDao owner, Object record)
	{
		this.owner = owner;
		this.record = record;
	}

	@Override
	protected Boolean job(SQLiteConnection db) throws SQLiteException
	{
		return execute(db);
	}

	protected Boolean execute(SQLiteConnection db) throws SQLiteException
	{
		Boolean ret = true;

		// An object of any other type makes this cast throw ClassCastException.
		LSGoodsPartsRecord tmpRecord = (LSGoodsPartsRecord) record;

		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "Remove"));

		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = null;

		// remove goodsparts
		paraList = new ArrayList<Object>();
		paraList.add(tmpRecord.getID());
		params.add(paraList);

		// The initial true is always replaced by the result of executeBatch.
		ret = BaseDao.executeBatch(db, sqls, params);

		return ret;
	}

	private final PartsRecordDao owner;
	private final Object record;
}
