/*
 * Runs one stored SQL query as a sqlite4java job and folds its rows into transaction records, each
 * listing the distinct goods it touched. The constructor captures owner, date range and keyword.
 * job passes the connection to queryRecords, which binds those values by position and steps
 * through the rows. Rows sharing a transid are merged into one record, and goods are attached by
 * ID. Any exception while binding or stepping yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AllTransactionListQuery extends SQLiteJob {

	/**
	 * Only its tableName is read, to choose which table's stored SQL text is fetched.
	 */
	final Database dao;
	final int ownerId;
	final Date startDate;
	final Date endDate;
	/**
	 * Must not be null, since its length and LIKE patterns are bound as parameters.
	 */
	final String keyword;

	AllTransactionListQuery(Database dao, int ownerId, Date startDate, Date endDate, String keyword) {
		this.dao = dao;
		this.ownerId = ownerId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.keyword = keyword;
	}

	/**
	 * The sqlite4java job machinery calls this with an open connection, and the returned list
	 * becomes the job's result. A SQLiteException from prepare propagates out, because prepare
	 * runs outside the try.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected Object job(SQLiteConnection argDb) throws SQLiteException {
		ArrayList res = queryRecords(argDb);
		return res;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ArrayList queryRecords(SQLiteConnection argDb) throws SQLiteException {
		ArrayList retRecordArray = new ArrayList();

		// sql and param are parallel lists, so the statement at index i is bound with the
		// parameter list at index i. Here each list holds one entry.
		ArrayList sql = new ArrayList();
		sql.add(BaseDao.database.getString(this.dao.tableName, "fqJXCAllList"));

		ArrayList param = new ArrayList();
		ArrayList<Object> curParam = new ArrayList<Object>();
		// Order and count must match the stored SQL's placeholders: owner, start, end, keyword
		// length, then four LIKE patterns. Keyword "tea" binds 3 and "%tea%" four times, while an
		// empty keyword binds 0 and "%%".
		curParam.add(this.ownerId);
		curParam.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		curParam.add(DateFormatter.getInstance().formatDateTime(this.endDate));
		curParam.add((int)keyword.length());
		curParam.add(String.format("%%%s%%", keyword));
		curParam.add(String.format("%%%s%%", keyword));
		curParam.add(String.format("%%%s%%", keyword));
		curParam.add(String.format("%%%s%%", keyword));
		param.add(curParam);

		for(int i = 0; i < sql.size(); i++) {
			SQLiteStatement st = argDb.prepare((String) sql.get(i));
			try {
				ArrayList curArr = (ArrayList) param.get(i);
				if(curArr.size() > 0) {
					for(int k = 0; k < curArr.size(); k++) {
						Object curObj = curArr.get(k);
						// SQLite parameters are 1-based, hence k+1. Each value goes through the
						// bind overload for its exact boxed class.
						if(curObj.getClass().equals(Integer.class))
							st.bind(k+1, ((Integer) (curObj)).intValue());
						else if(curObj.getClass().equals(Long.class))
							st.bind(k+1, ((Long) (curObj)).longValue());
						else if(curObj.getClass().equals(Double.class))
							st.bind(k+1, ((Double) (curObj)).doubleValue());
						else if(curObj.getClass().equals(String.class))
							st.bind(k+1, (String) (curObj));
					}
				}
				HashMap colAlias = new HashMap();
				HashMap curDict = new HashMap();
				while(st.step()) {
					// Column indexes are mapped once, from the first row, under lowercased names.
					// A name looked up below that is missing from the result gives null, the
					// unboxing throws, and the catch empties the result.
					if(colAlias.size() == 0) {
						for (int k = 0; k < st.columnCount(); k++) {
							colAlias.put(st.getColumnName(k).toLowerCase(), k);
						}
					}
					// 对该行数据进行处理
					int curTransId = 0;
					// A null transid leaves the id at 0. Such a row still makes a record, but the
					// id check below keeps goods off it.
					if(st.columnNull(((Integer) colAlias.get("transid")).intValue()) == false)
						curTransId = (int) st.columnInt(((Integer) colAlias.get("transid")).intValue());

					LSListTransactionRecordForGoods curTransRecord = null;
					// 先查一下此Record是否存在,
					if(curDict.containsKey(curTransId) == false) {
						// Only the first row of a transaction fills the header fields, so header
						// columns on later rows with the same id are ignored.
						curTransRecord = new LSListTransactionRecordForGoods();
						curTransRecord.setID(curTransId);

						if(st.columnNull(((Integer) colAlias.get("activityid")).intValue()) == false)
							curTransRecord.setActType((int) st.columnInt(((Integer) colAlias.get("activityid")).intValue()));
						if(st.columnNull(((Integer) colAlias.get("orderkey")).intValue()) == false)
							curTransRecord.setOrderKey(st.columnString(((Integer) colAlias.get("orderkey")).intValue()));
						if(st.columnNull(((Integer) colAlias.get("stockdate")).intValue()) == false) {
							Date curTransDate = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer) colAlias.get("stockdate")).intValue()));
							// An unparseable date string leaves the transaction date unset instead
							// of failing.
							if(curTransDate != null)
								curTransRecord.setTransDate(curTransDate);
						}
						if(st.columnNull(((Integer) colAlias.get("total")).intValue()) == false)
							curTransRecord.setTotal((double) st.columnDouble(((Integer) colAlias.get("total")).intValue()));
						if(st.columnNull(((Integer) colAlias.get("targetid")).intValue()) == false)
							curTransRecord.setStructureID((int) st.columnInt(((Integer) colAlias.get("targetid")).intValue()));
						curDict.put(curTransId, curTransRecord);
						// Records are appended in order of first appearance, so the result follows
						// the SQL's row order.
						retRecordArray.add(curTransRecord);
					} else {
						curTransRecord = (LSListTransactionRecordForGoods) curDict.get(curTransId);
					}

					if(curTransRecord != null && curTransRecord.getID() > 0) {
						// 取商品信息
						LSGoods curGoods = new LSGoods();
						if(st.columnNull(((Integer) colAlias.get("goodsid")).intValue()) == false)
							curGoods.setID((int) st.columnInt(((Integer) colAlias.get("goodsid")).intValue()));
						// Goods are deduplicated per record by ID, so goods rows 4, 4, 9 give two
						// entries.
						if(curTransRecord.getDict().containsKey(curGoods.getID()) == false)
						{
							curTransRecord.getGoodsList().add(curGoods);
							curTransRecord.getDict().put(curGoods.getID(), curGoods);
						}

					}
				} // while st.step()
			} catch(Exception ex) {
				// The partial result is discarded and the loop ends, so callers get an empty list
				// rather than part of one.
				retRecordArray.clear();
				break;
			} finally {
				// Runs on normal exit and after the break, so the statement is released either
				// way.
				st.dispose();
			}
		}
		return retRecordArray;
	}
}
