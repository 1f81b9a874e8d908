package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedSelectedJob extends o {

	final Database dao;

	FixedSelectedJob(Database dao) {
		this.dao = dao;
	}

	@Override
	protected Object a(g connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(g connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.SqlLookup.getSql(this.dao.connection, "listFixedSelected"));

		ArrayList params = new ArrayList();
		ArrayList paramVal = new ArrayList();
		params.add(paramVal);
		for (int sqlIndex = 0; sqlIndex < sqls.size(); sqlIndex++) {
			w st = connection.b((String) sqls.get(sqlIndex));

			try {
				ArrayList ps = (ArrayList) params.get(sqlIndex);
				if (ps.size() > 0) {
					for (int valIndex = 0; valIndex < ps.size(); valIndex++) {
						Object objVal = ps.get(valIndex);
						Class cls = objVal.getClass();
						if (cls.equals(Integer.class)) {
							st.a(valIndex + 1, (Integer) objVal);
						} else if (cls.equals(Long.class)) {
							st.a(valIndex + 1, (Long) objVal);
						} else if (cls.equals(Double.class)) {
							st.a(valIndex + 1, (Double) objVal);
						} else if (cls.equals(String.class)) {
							st.a(valIndex + 1, (String) objVal);
						}
					}
				}

				HashMap cols = new HashMap();
				while (st.c()) {
					// 初始化columns的索引
					if (cols.size() == 0) {
						for (int colIndex = 0; colIndex < st.f(); colIndex++) {
							cols.put(st.g(colIndex).toLowerCase(), colIndex);
						}
					}

					// 开始解析row
					LSFixedTrans fixedTrans = new LSFixedTrans();

					// AssetsID
					if (!st.f((Integer) cols.get("assetsid"))) {
						fixedTrans.setAssetsID(st.c((Integer) cols.get("assetsid")));
					}

					// BatchID
					if (!st.f((Integer) cols.get("batchid"))) {
						fixedTrans.setBatchID(st.c((Integer) cols.get("batchid")));
					}

					// 入账日期
					if (!st.f((Integer) cols.get("stockdate"))) {
						String dateAsString = st.b((Integer) cols.get("stockdate"));
						Date date = DateFormatter.getInstance().parseDateTime(dateAsString);
						if (date != null) {
							fixedTrans.setStockDate(date);
						}
					}

					// 数量
					if (!st.f((Integer) cols.get("quantity"))) {
						fixedTrans.setQuantity(st.d((Integer) cols.get("quantity")));
					}

					// 单价
					if (!st.f((Integer) cols.get("price"))) {
						fixedTrans.setPrice(st.d((Integer) cols.get("price")));
					}

					// 金额
					fixedTrans.setAmount(fixedTrans.getPrice() * fixedTrans.getQuantity());

					rows.add(fixedTrans);
				}// while
			} catch (Exception e) {
				rows.clear();
				break;
			} finally {
				st.b();
			}
		}// for

		return rows;
	}
}
