/*
 * Updates one LSTagGoods row by running the table's Modify SQL through BaseDao.executeBatch with
 * name, unit, pinyin and ID bound in that order.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSTagGoods;

import java.util.ArrayList;

class TagGoodsModifyTask extends SQLiteJob<Boolean> {
	final TagGoodsDao dao;
	final Object goods;
	TagGoodsModifyTask(TagGoodsDao dao, Object goods)	{
		this.dao = dao;
		this.goods = goods;
	}
	@Override
	protected Boolean job(SQLiteConnection connection) throws SQLiteException {
		return execute(connection);
	}
	protected Boolean execute(SQLiteConnection connection) throws SQLiteException {
		boolean success = true;
		// TagGoodsDao.modify only builds this task after an exact LSTagGoods class check.
		LSTagGoods gt = (LSTagGoods)this.goods;
		
		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(dao.tableName, "Modify"));
		
		ArrayList paramLists = new ArrayList();
		ArrayList parameters = new ArrayList();
		parameters.add(gt.getName());
		parameters.add(gt.getUnit());
		parameters.add(gt.getPinyin());
		// The ID comes last; binding is purely positional, so this order must match the
		// placeholders of the stored Modify SQL.
		parameters.add(gt.getID());
		paramLists.add(parameters);
		
		success = BaseDao.executeBatch(connection, sqls, paramLists);

		return success;
	}	
}
