/*
 * Loads transactions for one goods id and a date with the "GetAdjustByGoods" SQL of the DAO's
 * table, running as a SQLite job. The id and the formatted date are bound in that order, and
 * TransactionDao.readTransactions turns the rows into objects. The job returns the filled list, or
 * an empty one if binding or reading fails.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

class AdjustByGoodsQuery extends SQLiteJob {
    final TransactionDao dao;
    final int goodsId;
    final Date date;
    
    AdjustByGoodsQuery(TransactionDao trandao, int i, Date d) {
        this.dao = trandao;
        this.goodsId = i;
        this.date = d;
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
		String sql = BaseDao.database.getString(this.dao.tableName, "GetAdjustByGoods");
		sqls.add(sql);
		ArrayList pms = new ArrayList();
		ArrayList parameter = new ArrayList();
		parameter.add(Integer.valueOf(goodsId));
        parameter.add(DateFormatter.getInstance().formatDateTime(date));
		pms.add(parameter);

		// sqls and pms are parallel lists: statement i is bound with parameter list i, and only
		// one pair exists here.
		for(int i=0; i<sqls.size(); i++) {
			SQLiteStatement st = db.prepare((String)sqls.get(i));
			try {
				parameter = (ArrayList) pms.get(i);
				if (parameter.size() > 0)
				{
					for(int p=0; p<parameter.size(); p++)
					{
						Object value = parameter.get(p);
						// Binding picks a type by exact class and uses p + 1 because SQLite
						// parameter indexes start at 1. A value of another class is left unbound,
						// and a null value throws at getClass, which the catch turns into an empty
						// result.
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
				TransactionDao.readTransactions(st, rlist);
			} catch(Exception ex) {
				// Clearing discards rows read before the error, so callers get either every row or
				// none, and break skips any remaining statements.
				rlist.clear();
				break;
			} finally {
				// dispose runs on success and on failure, so the prepared statement is released
				// either way.
				st.dispose();
			}
		}
		return rlist;
	}
}
