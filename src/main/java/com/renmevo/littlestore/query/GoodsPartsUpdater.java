/*
 * Writes an edited parts record back. The object is cast to LSGoodsPartsRecord, its fields are
 * bound to the table's "Modify" SQL, and BaseDao.executeBatch runs the statement and returns its
 * Boolean outcome.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;

import java.util.ArrayList;

class GoodsPartsUpdater extends SQLiteJob<Boolean>
{
	GoodsPartsUpdater(PartsRecordDao owner, Object record)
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

		LSGoodsPartsRecord tmpRecord = (LSGoodsPartsRecord) record;

		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "Modify"));

		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = null;

		// update goodsparts
		paraList = new ArrayList<Object>();
		// Values are bound in this exact order: order key, in-storage value, memo, ctime as
		// DateFormatter text, split as 1 or 0, then the ID. The ID therefore fills the last
		// placeholder of Modify, and any reordering must match that SQL.
		paraList.add(tmpRecord.getOrderKey());
		paraList.add(tmpRecord.getInStorage());
		paraList.add(tmpRecord.getMemo());
		paraList.add(DateFormatter.getInstance().formatDateTime(tmpRecord.getCtime()));
		paraList.add(tmpRecord.isSplit() ? 1 : 0);
		paraList.add(tmpRecord.getID());
		params.add(paraList);

		// The result of executeBatch replaces the initial true.
		ret = BaseDao.executeBatch(db, sqls, params);

		return ret;
	}

	private final PartsRecordDao owner;
	private final Object record;
}
