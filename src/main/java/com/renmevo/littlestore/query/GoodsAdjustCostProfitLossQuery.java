/*
 * Returns a one-item list whose LSStatItemForUI holds in operator01 the sum of the balance column
 * of the "fqStatGoodsAdjustCostProfitLossBetween" statement. The statement gets the formatted
 * start and end dates and then the same keyword pattern twice. After binding, each returned row
 * adds its balance to the running total.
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

/**
 * Intended to run as a sqlite4java job on a queue, which passes its own connection to job.
 */
class GoodsAdjustCostProfitLossQuery extends SQLiteJob {
    final Database store;
    final Date startDate;
    final Date endDate;
    /**
     * Used only to build LIKE patterns, so a null keyword becomes the text "null" between percent
     * signs.
     */
    final String keyword;

    GoodsAdjustCostProfitLossQuery(Database aStore, Date aStartDate, Date aEndDate, String aKeyword) {
        super();
        this.store = aStore;
        this.startDate = aStartDate;
        this.endDate = aEndDate;
        this.keyword = aKeyword;
    }

    @Override
    protected Object job(SQLiteConnection aDB) throws SQLiteException {
        return queryGoodsAdjustCostProfitLoss(aDB);
    }

    protected ArrayList queryGoodsAdjustCostProfitLoss(SQLiteConnection aDB) throws SQLiteException {
        ArrayList result = new ArrayList();

        // Only one statement is listed, so the loop below runs once; each index of sqls pairs with
        // the same index of args.
        ArrayList sqls = new ArrayList();
        sqls.add(BaseDao.database.getString(store.tableName, "fqStatGoodsAdjustCostProfitLossBetween"));

        ArrayList args = new ArrayList();
        ArrayList arg = new ArrayList<>();

        arg.add(DateFormatter.getInstance().formatDateTime(startDate));
        arg.add(DateFormatter.getInstance().formatDateTime(endDate));
        arg.add(String.format("%%%s%%", keyword));
        // The statement expects four parameters: two dates, then two identical patterns; for
        // keyword "nut" both are "%nut%".
        arg.add(String.format("%%%s%%", keyword));

        args.add(arg);

        LSStatItemForUI stat = new LSStatItemForUI();

        for (int i = 0; i < sqls.size(); i++) {
            SQLiteStatement stateResult = aDB.prepare((String) sqls.get(i));

            try
            {
                // Placeholders are numbered from 1 in SQLite, hence j + 1; only Integer, Long,
                // Double and String values get bound.
                ArrayList argValue = (ArrayList) args.get(i);
                if (argValue.size() > 0) {
                    for (int j = 0; j < argValue.size(); j++) {
                        Object obj = argValue.get(j);
                        if (obj.getClass().equals(Integer.class)) {
                            stateResult.bind(j + 1, ((Integer) obj).intValue());
                        } else if (obj.getClass().equals(Long.class)) {
                            stateResult.bind(j + 1, ((Long) obj).longValue());
                        } else if (obj.getClass().equals(Double.class)) {
                            stateResult.bind(j + 1, ((Double) obj).doubleValue());
                        } else if (obj.getClass().equals(String.class)) {
                            stateResult.bind(j + 1, (String) obj);
                        }
                    }
                }

                HashMap colMap = new HashMap();

                while (stateResult.step()) {
                    // Column positions are read from the first row only and keyed by lower-case
                    // name, which is why the lookup below uses "balance".
                    if (colMap.size() == 0) {
                        for (int k = 0; k < stateResult.columnCount(); k++) {
                            colMap.put(stateResult.getColumnName(k).toLowerCase(), Integer.valueOf(k));
                        }
                    }

                    LSStatItem item = new LSStatItem();
                    // When the column is null the item's balance is left at its default and is
                    // still added below.
                    if (!stateResult.columnNull(((Integer) colMap.get("balance")).intValue())) {
                        item.setBalance(stateResult.columnDouble(((Integer) colMap.get("balance")).intValue()));
                    }

                    // Example: balances 12.5, -4.0 and a null row give operator01 = 8.5 plus
                    // whatever the default balance of the null row is.
                    stat.setOperator01(stat.getOperator01() + item.getBalance());
                }
            } catch (Exception e) {
                // On failure the loop stops, but the stat with what was summed so far is still
                // appended after the loop.
                result.clear();
                break;
            }
            finally
            {
                // Disposal happens in finally so the prepared statement is released even when
                // binding or stepping throws.
                stateResult.dispose();
            }
        }

        result.add(stat);

        return result;
    }
}
