/*
 * Loads the rows of the "listFixedSelected" SQL, looked up by the table name, into LSFixedTrans
 * objects, one per result row and in query order. The statement is run with no bound parameters.
 * Assets id, batch id, stock date, quantity and price are copied from each row when not null, and
 * amount is derived as price times quantity. A failure while binding or reading returns an empty
 * list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedSelectedJob extends SQLiteJob {

	final Database dao;

	FixedSelectedJob(Database dao) {
		this.dao = dao;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(SQLiteConnection connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.database.getString(this.dao.tableName, "listFixedSelected"));

		ArrayList params = new ArrayList();
		ArrayList paramVal = new ArrayList();
		// The empty value list still has to be added, because the loop reads params.get(sqlIndex)
		// for each SQL and would fail without it. Its size of 0 then skips binding.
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
				while (st.step()) {
					// 初始化columns的索引
					if (cols.size() == 0) {
						for (int colIndex = 0; colIndex < st.columnCount(); colIndex++) {
							cols.put(st.getColumnName(colIndex).toLowerCase(), colIndex);
						}
					}

					// 开始解析row
					LSFixedTrans fixedTrans = new LSFixedTrans();

					// AssetsID
					if (!st.columnNull((Integer) cols.get("assetsid"))) {
						fixedTrans.setAssetsID(st.columnInt((Integer) cols.get("assetsid")));
					}

					// BatchID
					if (!st.columnNull((Integer) cols.get("batchid"))) {
						fixedTrans.setBatchID(st.columnInt((Integer) cols.get("batchid")));
					}

					// 入账日期
					if (!st.columnNull((Integer) cols.get("stockdate"))) {
						String dateAsString = st.columnString((Integer) cols.get("stockdate"));
						Date date = DateFormatter.getInstance().parseDateTime(dateAsString);
						if (date != null) {
							fixedTrans.setStockDate(date);
						}
					}

					// 数量
					if (!st.columnNull((Integer) cols.get("quantity"))) {
						fixedTrans.setQuantity(st.columnDouble((Integer) cols.get("quantity")));
					}

					// 单价
					if (!st.columnNull((Integer) cols.get("price"))) {
						fixedTrans.setPrice(st.columnDouble((Integer) cols.get("price")));
					}

					// 金额
					fixedTrans.setAmount(fixedTrans.getPrice() * fixedTrans.getQuantity());

					rows.add(fixedTrans);
				}// while
			} catch (Exception e) {
				// Rows already collected are discarded, so callers never see a partial list.
				rows.clear();
				break;
			} finally {
				st.dispose();
			}
		}// for

		return rows;
	}
}
