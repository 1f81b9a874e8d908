/*
 * Adds up balances for a depreciation type over a date range, filtered by keyword, into operator01
 * of one LSStatItemForUI, which is returned alone in a list. job delegates to query, which loads
 * the fqStatFixedDepreciationBetween SQL, binds six parameters and sums every row without any
 * per-row condition. The model is appended after the loop, so a failure partway through still
 * returns it with a partial sum.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedDepreciationSumQuery extends SQLiteJob {
    final Database db;
    final Date startDate;
    final Date endDate;
    final int depreciationType;
    final String keyword;

    FixedDepreciationSumQuery(Database db, Date startDate, Date endDate, int type, String keyword) {
        this.db = db;
        this.startDate = startDate;
        this.endDate = endDate;
        this.depreciationType = type;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return query(connection);
    }

    protected ArrayList query(SQLiteConnection connection) throws SQLiteException {
        ArrayList list = new ArrayList();
        ArrayList<String> sqls = new ArrayList<String>();
        sqls.add(BaseDao.database.getString(db.tableName, "fqStatFixedDepreciationBetween"));

        ArrayList<ArrayList> parasList = new ArrayList<ArrayList>();
        ArrayList paras = new ArrayList();
        paras.add(DateFormatter.getInstance().formatDateTime(startDate)); //startDate
        paras.add(DateFormatter.getInstance().formatDateTime(endDate)); //endDate
        // The type is bound twice, and the parameter order must match the stored SQL's
        // placeholders.
        paras.add(depreciationType); // type
        paras.add(depreciationType); // type
        // The keyword's character count is bound as an Integer: 4 for 'desk' and 0 for an empty
        // keyword. This runs before the try, so a null keyword throws out of job instead of
        // yielding a list.
        paras.add(keyword.length()); //len
        // 'desk' binds '%desk%'.
        paras.add(String.format("%%%s%%", keyword)); //memo
        parasList.add(paras);

        LSStatItemForUI resultModel = new LSStatItemForUI();
        for (int i = 0; i < sqls.size(); i++) {
            // A prepare failure propagates as a SQLiteException, because it sits outside the try.
            SQLiteStatement query = connection.prepare(sqls.get(i));
            try {
                ArrayList parasInput = parasList.get(i);
                if (parasInput.size() > 0) {
                    for (int index = 0; index < parasInput.size(); index++) {
                        Object param = parasInput.get(index);
                        // Placeholders are 1-based, and only Integer, Long, Double and String
                        // values are bound.
                        if (param.getClass().equals(Integer.class)) {
                            query.bind(index + 1, (Integer) param);
                        } else if (param.getClass().equals(Long.class)) {
                            query.bind(index + 1, (Long) param);
                        } else if (param.getClass().equals(Double.class)) {
                            query.bind(index + 1, (Double) param);
                        } else if (param.getClass().equals(String.class)) {
                            query.bind(index + 1, (String) param);
                        }
                    }
                }

                HashMap<String, Integer> fields = new HashMap<String, Integer>();
                while (query.step()) {// ResultSet executed here
                    // Column indexes come from the first row's lower-cased names; with no rows,
                    // operator01 keeps its initial value.
                    if (fields.size() == 0) {
                        // give resultKey some index
                        for (int c = 0; c < query.columnCount(); c++) {
                            fields.put(query.getColumnName(c).toLowerCase(), c);
                        }
                    }
                    LSStatItem statItem = new LSStatItem();
                    if (!query.columnNull(fields.get("balance"))) {
                        statItem.setBalance(query.columnDouble(fields.get("balance")));
                    }
                    // Every row counts: balances of 120.5 and 79.5 raise operator01 by 200, and a
                    // row with a NULL balance adds LSStatItem's default.
                    resultModel.setOperator01(resultModel.getOperator01() + statItem.getBalance());
                }
            } catch (Exception ex) {
                // The cleared list gains the model below anyway, with whatever was summed before
                // the failure.
                list.clear(); // 如果出现异常的话，我们判定返回一个空的结果集
                break;
            } finally {
                query.dispose();
            }
        }
        list.add(resultModel);
        return list;
    }
}
