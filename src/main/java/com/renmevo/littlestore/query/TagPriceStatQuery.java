/*
 * Builds one LSTagStatItem per result row of a date-bounded statistic for a tag goods id when run
 * as an sqlite4java job. job calls queryTagPrices, which fetches the SQL by key and binds the two
 * formatted dates and the tag id in order. From each row it reads the tag id, quantity q and
 * amount m, then derives a unit price as amount divided by quantity. The list has one item per
 * row, and it is empty when no rows match or reading fails.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TagPriceStatQuery extends SQLiteJob {
    /**
     * Fixed at construction; these fill the query's three placeholders.
     */
    final Database context;
    final Date startDate;
    final Date endDate;
    final int tagGoodsId;

    TagPriceStatQuery(Database aContext, Date aStartDate, Date aEndDate, int aTagGoodsId) {
        this.context = aContext;
        this.startDate = aStartDate;
        this.endDate = aEndDate;
        this.tagGoodsId = aTagGoodsId;
    }

    /**
     * SQLiteJob invokes this with an open connection; its returned list is the job result.
     */
    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return this.queryTagPrices(connection);
    }

    protected ArrayList queryTagPrices(SQLiteConnection connection) throws SQLiteException {
        ArrayList<Object> retVal = new ArrayList<Object>();
        ArrayList<String> cmds = new ArrayList<String>();
        // The SQL for this key is looked up for the context's tableName; just one command runs.
        cmds.add(BaseDao.database.getString(this.context.tableName, "statTagPriceBetween"));

        ArrayList<ArrayList> cmdParams = new ArrayList<ArrayList>();
        ArrayList commandParams = new ArrayList();
        // Start binds to 1 and end to 2 as DateFormatter strings, then tagGoodsId to 3.
        commandParams.add(DateFormatter.getInstance().formatDateTime(this.startDate));
        commandParams.add(DateFormatter.getInstance().formatDateTime(this.endDate));
        commandParams.add(this.tagGoodsId);
        cmdParams.add(commandParams);

        for (int i = 0; i < cmds.size(); i++) {
            String cmd = cmds.get(i);

            // A prepare failure escapes the method, as it sits outside the try.
            SQLiteStatement statement = connection.prepare(cmd);
            try {

                //bind params
                ArrayList params = cmdParams.get(i);
                // Each value binds at index plus one through the overload for its exact class;
                // only the four listed classes are handled.
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); j++) {
                        Object param = params.get(j);
                        if (param.getClass().equals(Integer.class)) {
                            statement.bind(j + 1, (Integer) param);
                        } else if (param.getClass().equals(Long.class)) {
                            statement.bind(j + 1, (Long) param);
                        } else if (param.getClass().equals(Double.class)) {
                            statement.bind(j + 1, (Double) param);
                        } else if (param.getClass().equals(String.class)) {
                            statement.bind(j + 1, (String) param);
                        }
                    }
                }

                // Built once from the first row, keyed by lower-cased column names such as
                // "taggoodsid".
                HashMap<String, Integer> columnNames = new HashMap<String, Integer>();
                while (statement.step())
                {
                    if (columnNames.size() == 0) {
                        //init
                        for (int k = 0; k < statement.columnCount(); k++) {
                            columnNames.put(statement.getColumnName(k).toLowerCase(), k);
                        }
                    }

                    LSTagStatItem returnItem = new LSTagStatItem();
                    // NULL columns are skipped one by one, so a missing value keeps the new item's
                    // default for that field.
                    if (!statement.columnNull(columnNames.get("taggoodsid"))) {
                        returnItem.setTagID(statement.columnInt(columnNames.get("taggoodsid")));
                    }
                    if (!statement.columnNull(columnNames.get("q"))) {
                        returnItem.setQuantity(statement.columnDouble(columnNames.get("q")));
                    }
                    if (!statement.columnNull(columnNames.get("m"))) {
                        returnItem.setAmount(statement.columnDouble(columnNames.get("m")));
                    }
                   // A zero quantity gives a price of 0.0 instead of dividing by zero, which for
                   // doubles would yield Infinity or NaN. Otherwise amount 25.0 over quantity 4.0
                   // gives 6.25.
                   if (returnItem.getQuantity() == 0.0) {
                        returnItem.setPrice(0.0);
                    } else {
                        returnItem.setPrice(returnItem.getAmount() / returnItem.getQuantity());
                    }

                    // Added only after the price is set, one item per row in result order.
                    retVal.add(returnItem);
                }
            } catch (Exception ex) {
                // On any exception, a missing taggoodsid, q or m column included, every collected
                // item is dropped and the loop ends, so the caller sees an empty list.
                retVal.clear();
                break;
            } finally {
                // Releases the statement on both normal exit and break.
                statement.dispose();
            }
        }

        // An empty list means either no matching rows or a failure while reading them.
        return retVal;
    }

}
