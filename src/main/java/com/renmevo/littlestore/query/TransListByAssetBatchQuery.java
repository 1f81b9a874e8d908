/*
 * Lists transactions for one asset and batch with the "GetListByAB" SQL of the manager's table, as
 * a SQLite job. Rows are mapped into LSFixedTrans here rather than through readTransRows, and the
 * mapping also reads activity, amount and memo columns. Only rows with a positive ID are kept.
 * Unlike the other query jobs, an exception returns the rows read before it instead of an empty
 * list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TransListByAssetBatchQuery extends SQLiteJob {
	final FixedTransManager dao;
	final Integer assetsId;
    final Integer batchId;
    
	TransListByAssetBatchQuery(FixedTransManager transactiondao, Integer ai, Integer bi) {
		this.dao = transactiondao;
		this.assetsId = ai;
		this.batchId = bi;
	}
	
	@Override
	protected Object job(SQLiteConnection db)
	throws SQLiteException {
		return queryRows(db);
	}

	protected ArrayList queryRows(SQLiteConnection db)
		throws SQLiteException {
			ArrayList rlist = new ArrayList();

			ArrayList sqls = new ArrayList();
			String sql = BaseDao.database.getString(this.dao.tableName, "GetListByAB");
			sqls.add(sql);
			ArrayList pms = new ArrayList();
			ArrayList parameters = new ArrayList();
			// The ids are added as Integer objects; a null id fails at getClass in the bind loop,
			// and since no row has been read yet the list comes back empty.
			parameters.add(assetsId);
			parameters.add(batchId);
			pms.add(parameters);

			for(int i=0; i<sqls.size(); i++) {
				SQLiteStatement st = db.prepare((String)sqls.get(i));
				try {
					ArrayList parameter = (ArrayList) pms.get(i);
					if (parameter.size() > 0)
					{
						for(int p=0; p<parameter.size(); p++)
						{
							Object value = parameter.get(p);
							if (value.getClass().equals(Integer.class))
								st.bind(p + 1, ((Integer)value).intValue());
							else if (value.getClass().equals(Long.class))
								st.bind(p + 1, ((Long)value).longValue());
							else if (value.getClass().equals(Double.class))
								st.bind(p + 1, ((Double)value).doubleValue());
							else if (value.getClass().equals(String.class))
								st.bind(p + 1, (String)value);
						}
					}
					// The map is local and built from the first row of this result, so column
					// positions always match this statement; with no rows it is never filled.
					HashMap columnIndexes = new HashMap();
					while (st.step()) {
						if (columnIndexes.size() == 0)
						{
							for(int i1=0; i1<st.columnCount(); i1++) {
								String name = st.getColumnName(i1).toLowerCase();
								columnIndexes.put(name, i1);
							}
						}
		
						LSFixedTrans trans = new LSFixedTrans();

						// A column absent from the result gives a null index, and the unboxing
						// throws; the catch then returns the rows mapped so far.
						if (!st.columnNull(((Integer)columnIndexes.get("assetsid")).intValue()))
						{
							trans.setAssetsID(st.columnInt(((Integer)columnIndexes.get("assetsid")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("batchid")).intValue()))
						{
							trans.setBatchID(st.columnInt(((Integer)columnIndexes.get("batchid")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("stockdate")).intValue()))
						{
							// The stock date is text parsed by DateFormatter; an unparsable value
							// leaves the bean's date unset.
							Date dateValue = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer)columnIndexes.get("stockdate")).intValue()));
							if (dateValue != null)
								trans.setStockDate(dateValue);
						}
						if (!st.columnNull(((Integer)columnIndexes.get("transid")).intValue()))
						{
							trans.setID(st.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("months")).intValue()))
						{
							trans.setMonths(st.columnInt(((Integer)columnIndexes.get("months")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("quantity")).intValue()))
						{
							trans.setQuantity(st.columnInt(((Integer)columnIndexes.get("quantity")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("price")).intValue()))
						{
							trans.setPrice(st.columnDouble(((Integer)columnIndexes.get("price")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("stockcount")).intValue()))
						{
							trans.setStockCount(st.columnInt(((Integer)columnIndexes.get("stockcount")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("batchmonths")).intValue()))
						{
							trans.setBatchMonths(st.columnInt(((Integer)columnIndexes.get("batchmonths")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("batchamount")).intValue()))
						{
							trans.setBatchAmount(st.columnDouble(((Integer)columnIndexes.get("batchamount")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("activityid")).intValue()))
						{
							trans.setActivityID(st.columnInt(((Integer)columnIndexes.get("activityid")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("amount")).intValue()))
						{
							trans.setAmount(st.columnDouble(((Integer)columnIndexes.get("amount")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("memo")).intValue()))
						{
							trans.setMemo(st.columnString(((Integer)columnIndexes.get("memo")).intValue()));
						}
						if (!st.columnNull(((Integer)columnIndexes.get("structureid")).intValue()))
						{
							trans.setStructureID(st.columnInt(((Integer)columnIndexes.get("structureid")).intValue()));
						}

						// Only rows with a positive ID are kept; a row with a NULL transid keeps
						// whatever ID the new bean starts with.
						if (trans.getID() > 0)
							rlist.add(trans);
					}
				} catch(Exception ex) {
					// break without clearing keeps the rows already added, and the finally still
					// disposes the statement.
					break;
				} finally {
					st.dispose();
				}
			}
			return rlist;
	}
}
