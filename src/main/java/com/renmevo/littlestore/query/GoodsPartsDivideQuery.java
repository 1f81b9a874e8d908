/*
 * Builds a list of parts records, each carrying its goods lines, for one storage direction and a
 * time range. The table's "DivideList" SQL receives the storage flag as 1 or 0 and both dates as
 * DateFormatter text. Result rows are grouped by parts ID: header fields come from the first row
 * seen for each ID, and a goods entry is appended for every row that names a positive goods ID.
 * Any exception clears the whole result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoodsParts;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class GoodsPartsDivideQuery extends SQLiteJob<ArrayList>
{
	GoodsPartsDivideQuery(PartsRecordDao owner, boolean inStorage, Date startDate, Date endDate)
	{
		this.owner = owner;
		this.inStorage = inStorage;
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
		sqls.add(BaseDao.database.getString(owner.tableName, "DivideList"));

		// params
		ArrayList<ArrayList<Object>> params = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> paraList = new ArrayList<Object>();
		paraList.add(inStorage ? 1 : 0);
		paraList.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		paraList.add(DateFormatter.getInstance().formatDateTime(this.endDate));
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

				// Maps each parts ID to its record, so rows with the same ID join one record even
				// when they are not adjacent.
				HashMap<Integer, LSListTransactionRecordForGoodsParts> recordMap = new HashMap<Integer, LSListTransactionRecordForGoodsParts>();
				// A row whose id column is NULL reuses the previous row's ID and is attached to
				// the record before it. Before any ID has been read, the value stays 0.
				int lastPartsID = 0;

				HashMap<String, Integer> columnIndexes = new HashMap();
				while(query.step())
				{
					// Column positions are read once, from the first row, and looked up by
					// lower-cased name. A column absent from the result makes get return null, and
					// the unboxing then throws into the catch below, giving an empty list.
					if( columnIndexes.size() == 0 )
					{
						for(int j = 0; j < query.columnCount(); j++)
						{
							columnIndexes.put(query.getColumnName(j).toLowerCase(), j);
						}
					}

					// parts list && goods
					if( !query.columnNull(columnIndexes.get("id")) )
					{
						lastPartsID = query.columnInt(columnIndexes.get("id"));
					}

					LSListTransactionRecordForGoodsParts partsRecord;
					if( recordMap.containsKey(lastPartsID) )
					{
						partsRecord = recordMap.get(lastPartsID);
					}
					else
					{
						partsRecord = new LSListTransactionRecordForGoodsParts();
						partsRecord.setID(lastPartsID);

						recordMap.put(lastPartsID, partsRecord);

						// Records with ID 0 stay in the map so their rows still group together,
						// but they are never returned.
						if( partsRecord.getID() > 0 )
						{
							tmp.add(partsRecord);
						}

						// These header columns are read only when the record is first created.
						// Later rows with the same ID do not change them.
						if( !query.columnNull(columnIndexes.get("orderkey")) )
						{
							partsRecord
									.setOrderKey(query.columnString(columnIndexes.get("orderkey")));
						}
						if( !query.columnNull(columnIndexes.get("instorage")) )
						{
							// The instorage column value is stored through setStructureID.
							partsRecord
									.setStructureID(query.columnInt(columnIndexes.get("instorage")));
						}
						if( !query.columnNull(columnIndexes.get("memo")) )
						{
							partsRecord.setMemo(query.columnString(columnIndexes.get("memo")));
						}

						if( !query.columnNull(columnIndexes.get("ctime")) )
						{
							// When DateFormatter returns null for ctime, the transaction date is
							// left unset instead of failing the row.
							Date transDate = DateFormatter.getInstance().parseDateTime(query.columnString(columnIndexes.get("ctime")));
							if( transDate != null )
							{
								partsRecord.setTransDate(transDate);
							}
						}
						if( !query.columnNull(columnIndexes.get("split")) )
						{
							partsRecord.setIsSplit(query.columnInt(columnIndexes.get("split")) == 1);
						}
					}

					// Goods
					LSGoods partsGoods = new LSGoods();
					if( !query.columnNull(columnIndexes.get("goodsid")) )
					{
						partsGoods.setID(query.columnInt(columnIndexes.get("goodsid")));
					}
					if( !query.columnNull(columnIndexes.get("changevalue")) )
					{
						partsGoods.setStockCount(query.columnDouble(columnIndexes.get("changevalue")));
					}
					if( !query.columnNull(columnIndexes.get("costs")) )
					{
						partsGoods.setCosts(query.columnDouble(columnIndexes.get("costs")));
					}
					// Unit cost is total costs over quantity; for example, costs 30 with
					// changevalue 4 gives 7.5. A zero quantity sets cost 0 rather than an infinite
					// or NaN value.
					if( partsGoods.getStockCount() != 0 )
					{
						partsGoods.setCost(partsGoods.getCosts() / partsGoods.getStockCount());
					}
					else
					{
						partsGoods.setCost(0);
					}

					// Rows without a positive goods ID add nothing to the goods list, though they
					// may still have created the record.
					if( partsGoods.getID() > 0 )
					{
						partsRecord.getGoodsList().add(partsGoods);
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
	private final boolean inStorage;
	private final Date startDate;
	private final Date endDate;
}
