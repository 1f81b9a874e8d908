/*
 * Deletes reference-price rows. The object is cast to LSGoodsRefPrice, and its goods ID is bound
 * as the single parameter of the table's "Remove" SQL. BaseDao.executeBatch runs that SQL and
 * returns its Boolean result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;

import java.util.ArrayList;

class GoodsRefPriceRemover extends SQLiteJob<Boolean>
{

	GoodsRefPriceRemover(GoodsRefPriceDao owner, Object price)
	{
		this.owner = owner;
		this.price = price;
	}

	@Override
	protected Boolean job(SQLiteConnection db) throws SQLiteException
	{
		return execute(db);
	}

	protected Boolean execute(SQLiteConnection db) throws SQLiteException
	{
		Boolean ret = true;

		LSGoodsRefPrice tmpRefPrice = (LSGoodsRefPrice) price;

		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "Remove"));

		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = null;

		// remove ref price
		paraList = new ArrayList<Object>();
		// The goods ID is bound, not the price's own ID, so the Remove statement matches rows on
		// goods ID.
		paraList.add(tmpRefPrice.getGoodsID());
		params.add(paraList);

		ret = BaseDao.executeBatch(db, sqls, params);

		return ret;
	}

	private final GoodsRefPriceDao owner;
	private final Object price;
}
