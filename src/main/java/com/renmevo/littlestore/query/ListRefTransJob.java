package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ListRefTransJob extends o {
	final Database dao;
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
	protected Object a(g connection) throws SQLiteException {
		return queryRows(connection);
	}

	protected ArrayList queryRows(g connection) throws SQLiteException {
		ArrayList rows = new ArrayList();

		ArrayList sqls = new ArrayList();
		sqls.add(BaseDao.SqlLookup.getSql(this.dao.connection, "listOfClientRefShouru"));

		ArrayList params = new ArrayList();
		ArrayList paramVal = new ArrayList();
		paramVal.add(this.structureId);
		paramVal.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		paramVal.add(DateFormatter.getInstance().formatDateTime(this.endDate));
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
				int lastflowid = 0;
				LSTransRecordWithGoods transrecord = null;

				while (st.c()) {
					// 初始化columns的索引
					if (cols.size() == 0) {
						for (int colIndex = 0; colIndex < st.f(); colIndex++) {
							cols.put(st.g(colIndex).toLowerCase(), colIndex);
						}
					}

					// 开始解析row
					int flowid = 0;

					// flowid
					if (!st.f((Integer) cols.get("id"))) {
						flowid = st.c((Integer) cols.get("id"));
					}

					if (lastflowid != flowid) {
						// 新的记录
						lastflowid = flowid;
						transrecord = new LSTransRecordWithGoods();
						transrecord.setFlowId(flowid);
						transrecord.setStructureId(structureId);
						rows.add(transrecord);

						// 应收金额 shouldamount
						if (!st.f((Integer) cols.get("shouldamount"))) {
							transrecord.setTotal(st.d((Integer) cols.get("shouldamount")));
						}

						// 交易日期 transdate
						if (!st.f((Integer) cols.get("transdate"))) {
							String dateAsString = st.b((Integer) cols.get("transdate"));
							Date date = DateFormatter.getInstance().parseDateTime(dateAsString);
							if (date != null) {
								transrecord.setTransDate(date);
							}
						}

						// 备注 memo
						if (!st.f((Integer) cols.get("memo"))) {
							transrecord.setMemo(st.b((Integer) cols.get("memo")));
						}

						// 交易类型 categoryid
						if (!st.f((Integer) cols.get("categoryid"))) {
							transrecord.setActType(st.c((Integer) cols.get("categoryid")));
						}
					}

					// 单品交易额
					LSInvoicingStock element = new LSInvoicingStock();

					// goodsid
					if (!st.f((Integer) cols.get("goodsid"))) {
						element.setGoodsID(st.c((Integer) cols.get("goodsid")));
					}

					// price
					if (!st.f((Integer) cols.get("price"))) {
						element.setPrice(st.d((Integer) cols.get("price")));
					}

					// quantity
					if (!st.f((Integer) cols.get("quantity"))) {
						element.setQuantity(st.d((Integer) cols.get("quantity")));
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
				st.b();
			}
		}// for

		return rows;
	}
}
