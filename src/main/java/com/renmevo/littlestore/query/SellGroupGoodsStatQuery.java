/*
 * Builds one LSInvoicingStock per row of the "statJXCProfitSellGroupGoodsBetween" statement, bound
 * only with the formatted start and end dates. Each row's goodsid, q, m and costs columns are
 * copied when not null, and a per-unit cost is derived from m divided by q. The list of stocks is
 * returned, or an empty list if anything throws.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Runs as a sqlite4java job; the queue that executes it passes the connection to job.
 */
class SellGroupGoodsStatQuery extends SQLiteJob {
    final Database store;
    final Date startDate;
    final Date endDate;

    SellGroupGoodsStatQuery(Database aStore, Date aStartDate, Date aEndDate) {
        super();
        this.store = aStore;
        this.startDate = aStartDate;
        this.endDate = aEndDate;
    }

    @Override
    protected Object job(SQLiteConnection aDB) throws SQLiteException {
        return queryStocks(aDB);
    }

    protected ArrayList queryStocks(SQLiteConnection aDB) throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqls = new ArrayList();
        // The only statement here; its parameters are at index 0 of args.
        sqls.add(BaseDao.database.getString(store.tableName, "statJXCProfitSellGroupGoodsBetween"));

        //参数:日期：between
        ArrayList args = new ArrayList();
        ArrayList arg = new ArrayList();
        arg.add(DateFormatter.getInstance().formatDateTime(startDate));
        arg.add(DateFormatter.getInstance().formatDateTime(endDate));
        args.add(arg);

        for (int i = 0; i < sqls.size(); i++) {
            SQLiteStatement stateResult = aDB.prepare((String) sqls.get(i));

            try {
                // Values are bound at 1-based positions by exact class; both dates are strings and
                // use the String branch.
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
                    // Positions are read once, from the first row, keyed by lower-cased column
                    // name.
                    if (colMap.size() == 0) {
                        for (int k = 0; k < stateResult.columnCount(); k++) {
                            colMap.put(stateResult.getColumnName(k).toLowerCase(), Integer.valueOf(k));
                        }
                    }

                    LSInvoicingStock stock = new LSInvoicingStock();
                    // Every lookup below throws into the catch if its column is absent, because
                    // get returns null and the value is unboxed.
                    if (!stateResult.columnNull(((Integer) colMap.get("goodsid")).intValue())) {
                        stock.setGoodsID(stateResult.columnInt(((Integer) colMap.get("goodsid")).intValue()));
                    }

                    // Column q fills quantity and column m fills price; a null leaves the stock's
                    // default for that field.
                    if (!stateResult.columnNull(((Integer) colMap.get("q")).intValue())) {
                        stock.setQuantity(stateResult.columnDouble(((Integer) colMap.get("q")).intValue()));
                    }

                    if (!stateResult.columnNull(((Integer) colMap.get("m")).intValue())) {
                        stock.setPrice(stateResult.columnDouble(((Integer) colMap.get("m")).intValue()));
                    }

                    // A zero quantity sets cost to 0 instead of dividing, which with doubles would
                    // give Infinity or NaN.
                    if (stock.getQuantity() == 0.0D)
                        stock.setCost(0.0D);
                    else {
                        // Example: m = 30.0 and q = 4.0 give cost 7.5.
                        stock.setCost(stock.getPrice() / stock.getQuantity());
                    }

                    if (!stateResult.columnNull(((Integer) colMap.get("costs")).intValue())) {
                        // costs is read straight from its own column and is separate from the
                        // derived cost above.
                        stock.setCosts(stateResult.columnDouble(((Integer) colMap.get("costs")).intValue()));
                    }

                    result.add(stock);
                }
            } catch (Exception e) {
                // A failure discards the stocks read so far and stops, so the caller gets an empty
                // list.
                result.clear();
                break;
            } finally {
                // The statement is disposed on every path, including after an exception.
                stateResult.dispose();
            }
        }

        return result;
    }
}
