/*
 * Builds LSTransRecordWithGoods records for one structure id and date range from the
 * "listOfClientRefShouru" SQL. Rows are read as goods lines: consecutive rows with the same id are
 * folded into one record. The first row of each run supplies the header (shouldamount as total,
 * transdate, memo, categoryid as act type), and every row adds an LSInvoicingStock element with
 * goods id, price and quantity. Records appear in the order of their first row, and a failure
 * while binding or reading returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ListRefTransJob extends SQLiteJob {
	final Database dao;
	/**
	 * Boxed so it can be bound through the Integer branch below. A null here throws on getClass,
	 * which leaves the result empty.
	 */
	final Integer structureId;
	final Date startDate;
	final Date endDate;

	ListRefTransJob(Database dao, Integer structureId, Date startDate, Date endDate) {
		this.dao = dao;
		this.structureId = structureId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(SQLiteConnection connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(this.dao.tableName, "listOfClientRefShouru"));

		ArrayList params = new ArrayList();
		ArrayList paramVal = new ArrayList();
		paramVal.add(this.structureId);
		paramVal.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		paramVal.add(DateFormatter.getInstance().formatDateTime(this.endDate));
		params.add(paramVal);

		for (int sqlIndex = 0; sqlIndex < sqls.size(); sqlIndex++) {
			SQLiteStatement st = connection.prepare((String) sqls.get(sqlIndex));

			try {
				ArrayList ps = (ArrayList) params.get(sqlIndex);
				if (ps.size() > 0) {
					for (int valIndex = 0; valIndex < ps.size(); valIndex++) {
						Object objVal = ps.get(valIndex);
						Class cls = objVal.getClass();
						if (cls.equals(Integer.class)) {
							st.bind(valIndex + 1, (Integer) objVal);
						} else if (cls.equals(Long.class)) {
							st.bind(valIndex + 1, (Long) objVal);
						} else if (cls.equals(Double.class)) {
							st.bind(valIndex + 1, (Double) objVal);
						} else if (cls.equals(String.class)) {
							st.bind(valIndex + 1, (String) objVal);
						}
					}
				}

				HashMap cols = new HashMap();
				// lastflowid starts at 0, so a first row whose id is 0 or NULL opens no record.
				// transrecord then stays null and that row's element is skipped by the check
				// further down.
				int lastflowid = 0;
				LSTransRecordWithGoods transrecord = null;

				while (st.step()) {
					// 初始化columns的索引
					if (cols.size() == 0) {
						for (int colIndex = 0; colIndex < st.columnCount(); colIndex++) {
							cols.put(st.getColumnName(colIndex).toLowerCase(), colIndex);
						}
					}

					// 开始解析row
					int flowid = 0;

					// flowid
					if (!st.columnNull((Integer) cols.get("id"))) {
						flowid = st.columnInt((Integer) cols.get("id"));
					}

					// Grouping depends only on the id changing from the previous row. Ids 5, 5, 7
					// give two records with two elements and one element. Ids 5, 7, 5 give three
					// records, so the SQL must order rows by id for each transaction to stay in
					// one record.
					if (lastflowid != flowid) {
						// 新的记录
						lastflowid = flowid;
						transrecord = new LSTransRecordWithGoods();
						transrecord.setFlowId(flowid);
						// The structure id comes from the job's own field, not from the row, so
						// every record carries the value that was bound.
						transrecord.setStructureId(structureId);
						rows.add(transrecord);

						// 应收金额 shouldamount
						if (!st.columnNull((Integer) cols.get("shouldamount"))) {
							transrecord.setTotal(st.columnDouble((Integer) cols.get("shouldamount")));
						}

						// 交易日期 transdate
						if (!st.columnNull((Integer) cols.get("transdate"))) {
							String dateAsString = st.columnString((Integer) cols.get("transdate"));
							Date date = DateFormatter.getInstance().parseDateTime(dateAsString);
							if (date != null) {
								transrecord.setTransDate(date);
							}
						}

						// 备注 memo
						if (!st.columnNull((Integer) cols.get("memo"))) {
							transrecord.setMemo(st.columnString((Integer) cols.get("memo")));
						}

						// 交易类型 categoryid
						if (!st.columnNull((Integer) cols.get("categoryid"))) {
							transrecord.setActType(st.columnInt((Integer) cols.get("categoryid")));
						}
					}

					// 单品交易额
					LSInvoicingStock element = new LSInvoicingStock();

					// goodsid
					if (!st.columnNull((Integer) cols.get("goodsid"))) {
						element.setGoodsID(st.columnInt((Integer) cols.get("goodsid")));
					}

					// price
					if (!st.columnNull((Integer) cols.get("price"))) {
						element.setPrice(st.columnDouble((Integer) cols.get("price")));
					}

					// quantity
					if (!st.columnNull((Integer) cols.get("quantity"))) {
						element.setQuantity(st.columnDouble((Integer) cols.get("quantity")));
					}

					// 加入至交易记录
					if (transrecord != null) {
						transrecord.getElements().add(element);
					}
				}// while
			} catch (Exception e) {
				rows.clear();
				break;
			} finally {
				st.dispose();
			}
		}// for

		return rows;
	}
}
