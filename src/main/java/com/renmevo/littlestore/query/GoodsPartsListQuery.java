/*
 * Lists parts-record rows for display, filtered by an active-only flag, an optional keyword and a
 * date range. Six values are bound to the table's "GetList" SQL. Each result row becomes an
 * LSUIListItemInGoods with ID, split flag, date, quantity, amount, name, version and unit, plus a
 * unit price derived from amount and quantity. Rows without a positive ID are dropped, and any
 * exception returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUIListItemInGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class GoodsPartsListQuery extends SQLiteJob<ArrayList>
{
	GoodsPartsListQuery(PartsRecordDao owner, boolean onlyActive, String keyWord,
					Date startDate, Date endDate)
	{
		this.owner = owner;
		this.onlyActive = onlyActive;
		this.keyword = keyWord;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected ArrayList job(SQLiteConnection db) throws SQLiteException
	{
		return execute(db);
	}

	protected ArrayList execute(SQLiteConnection db) throws SQLiteException
	{
		ArrayList tmp = new ArrayList();

		// sql
		ArrayList<String> sqls = new ArrayList<String>();
		sqls.add(BaseDao.database.getString(owner.tableName, "GetList"));

		// params
		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = new ArrayList<Object>();

		// The order of these six values fixes placeholder positions 1 to 6 in the GetList
		// statement, so it must change together with that SQL.
		paraList.add(onlyActive ? 1 : 0);

		// This value tells the SQL whether a keyword was given: 1 for a non-empty keyword, 0 for
		// null or empty. With keyword "bolt", the next two values are both "%bolt%", a LIKE
		// pattern that matches the keyword anywhere; "%%" in the format string yields a literal
		// percent sign.
		paraList.add(keyword != null && keyword.length() != 0 ? 1 : 0);
		paraList.add(String.format("%%%s%%", keyword));
		paraList.add(String.format("%%%s%%", keyword));

		// Both dates are bound as DateFormatter text, so the SQL compares them in that text form.
		paraList.add(DateFormatter.getInstance().formatDateTime(startDate));
		paraList.add(DateFormatter.getInstance().formatDateTime(endDate));

		params.add(paraList);

		// execute
		for(int i = 0; i < sqls.size(); i++)
		{
			SQLiteStatement query = db.prepare(sqls.get(i));
			try
			{
				ArrayList paras = params.get(i);
				if( paras.size() > 0 )
				{
					for(int j = 0; j < paras.size(); j++)
					{
						Object object = paras.get(j);
						if( object.getClass().equals(Integer.class) )
						{
							query.bind(j + 1, (Integer) object);
						}
						else if( object.getClass().equals(Long.class) )
						{
							query.bind(j + 1, (Long) object);
						}
						else if( object.getClass().equals(Double.class) )
						{
							query.bind(j + 1, (Double) object);
						}
						else if( object.getClass().equals(String.class) )
						{
							query.bind(j + 1, (String) object);
						}
					}
				}

				// Column positions come from the first row, keyed by lower-cased name. A column
				// absent from the result makes the lookup return null, and the unboxing failure
				// ends in the catch with an empty list.
				HashMap<String, Integer> columnIndexes = new HashMap();
				while(query.step())
				{
					if( columnIndexes.size() == 0 )
					{
						for(int j = 0; j < query.columnCount(); j++)
						{
							columnIndexes.put(query.getColumnName(j).toLowerCase(), j);
						}
					}

					LSUIListItemInGoods tmpLSTransactionItemForGoods = new LSUIListItemInGoods();

					if( !query.columnNull(columnIndexes.get("id")) )
					{
						tmpLSTransactionItemForGoods.setID(query.columnInt(columnIndexes.get("id")));
					}
					if( !query.columnNull(columnIndexes.get("split")) )
					{
						tmpLSTransactionItemForGoods.setSplit(query.columnInt(columnIndexes.get("split")) == 1);
					}
					if( !query.columnNull(columnIndexes.get("stockdate")) )
					{
						Date transDate = DateFormatter.getInstance().parseDateTime(query.columnString(columnIndexes.get("stockdate")));
						if( transDate != null )
						{
							tmpLSTransactionItemForGoods.setTransDate(transDate);
						}
					}
					if( !query.columnNull(columnIndexes.get("changevalue")) )
					{
						tmpLSTransactionItemForGoods.setQuantity(query.columnDouble(columnIndexes.get("changevalue")));
					}
					if( !query.columnNull(columnIndexes.get("costs")) )
					{
						tmpLSTransactionItemForGoods.setAmount(query.columnDouble(columnIndexes.get("costs")));
					}
					if( !query.columnNull(columnIndexes.get("name")) )
					{
						tmpLSTransactionItemForGoods.setTitle(query.columnString(columnIndexes.get("name")));
					}
					if( !query.columnNull(columnIndexes.get("version")) )
					{
						tmpLSTransactionItemForGoods.setVersion(query.columnString(columnIndexes.get("version")));
					}
					if( !query.columnNull(columnIndexes.get("unit")) )
					{
						tmpLSTransactionItemForGoods.setUnit(query.columnString(columnIndexes.get("unit")));
					}
					// Price is amount divided by quantity; for example, costs 12 over changevalue
					// 3 gives 4. A zero quantity sets price 0 instead of an infinite or NaN value.
					if( tmpLSTransactionItemForGoods.getQuantity() != 0 )
					{
						tmpLSTransactionItemForGoods.setPrice(tmpLSTransactionItemForGoods.getAmount() / tmpLSTransactionItemForGoods.getQuantity());
					}
					else
					{
						tmpLSTransactionItemForGoods.setPrice(0);
					}

					if( tmpLSTransactionItemForGoods.getID() > 0 )
					{
						tmp.add(tmpLSTransactionItemForGoods);
					}
				}
			}
			catch(Exception e)
			{
				tmp.clear();
				break;
			}
			finally
			{
				query.dispose();
			}
		}

		return tmp;
	}

	private final PartsRecordDao owner;
	private final boolean onlyActive;
	private final String keyword;
	private final Date startDate;
	private final Date endDate;
}
