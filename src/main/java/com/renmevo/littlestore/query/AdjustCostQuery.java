/*
 * Searches cost-adjustment records within a date range by keyword, as a sqlite4java job whose
 * job() runs on the connection the queue supplies. queryAdjustCosts looks up the SQL text by key
 * and binds six parameters: two formatted dates, the keyword length and three wildcard-wrapped
 * copies of the keyword. Each returned row becomes its own
 * LSListTransactionRecordForAdjustingCost, with columns located by lowercased name rather than
 * position. Only records with a positive ID are kept, and a failure while binding or reading rows
 * yields an empty list rather than a partial one.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AdjustCostQuery extends SQLiteJob {
    /**
     * Only its tableName is read, as the section under which the SQL text is looked up.
     */
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    final String    keyword;

    AdjustCostQuery(Database dataSource, Date startDate, Date endDate, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection conn) throws SQLiteException {
        return queryAdjustCosts(conn);
    }

    /**
     * The result is a raw list of LSListTransactionRecordForAdjustingCost. A SQLiteException from
     * prepare escapes to the caller because prepare runs outside the try block.
     */
    protected ArrayList queryAdjustCosts(SQLiteConnection conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqGoodsAdjustCostBetween = BaseDao.database.getString(dataSource.tableName, "fqGoodsAdjustCostBetween");
        sqlLookups.add(fqGoodsAdjustCostBetween);

        // Holds one parameter list per SQL string, so index ix here must line up with index ix of
        // sqlLookups.
        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        // The keyword must not be null, or length() throws here before the try block; an empty
        // keyword binds 0.
        parameters.add(keyword.length());
        // Wraps the keyword in percent signs, so "tea" becomes "%tea%"; the same text fills three
        // consecutive placeholders.
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            SQLiteStatement st = conn.prepare((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    // SQLite placeholders are numbered from 1, hence i + 1. A value of any type
                    // other than Integer, Long, Double or String is skipped and its placeholder
                    // stays unbound.
                    for (int i = 0; i < parameters.size(); i++) {
                        Object dbObj = parameters.get(i);
                        if (dbObj.getClass().equals(Integer.class)) {
                            st.bind(i + 1, (Integer) dbObj);
                        } else if (dbObj.getClass().equals(Long.class)) {
                            st.bind(i + 1, (Long) dbObj);
                        } else if (dbObj.getClass().equals(Double.class)) {
                            st.bind(i + 1, (Double) dbObj);
                        } else if (dbObj.getClass().equals(String.class)) {
                            st.bind(i + 1, (String) dbObj);
                        }
                    }
                }

                // 字段索引列表
                HashMap<String, Integer> fieldIndexMap = new HashMap<>();

                while (st.step()) {
                    // The map is filled once, on the first row, so an empty result never reads
                    // column metadata. Lowercasing lets the fixed lookup keys below match however
                    // the SQL cases its column names.
                    if (fieldIndexMap.size() == 0) {
                        for (int i = 0; i < st.columnCount(); i++) {
                            String fieldName = st.getColumnName(i).toLowerCase();
                            fieldIndexMap.put(fieldName, i);
                        }
                    }

                    LSListTransactionRecordForAdjustingCost adjustCost = new LSListTransactionRecordForAdjustingCost();
                    // If the query lacks a looked-up column, get returns null and unboxing it
                    // throws, so the catch below empties the whole result.
                    if (!st.columnNull(fieldIndexMap.get("transid")))
                        adjustCost.setID(st.columnInt(fieldIndexMap.get("transid")));

                    if (!st.columnNull(fieldIndexMap.get("activityid")))
                        adjustCost.setActType(st.columnInt(fieldIndexMap.get("activityid")));

                    if (!st.columnNull(fieldIndexMap.get("orderkey")))
                        adjustCost.setOrderKey(st.columnString(fieldIndexMap.get("orderkey")));

                    if (!st.columnNull(fieldIndexMap.get("transdate"))) {
                        // When parseDateTime returns null, setTransDate is not called and the
                        // record keeps its default date.
                        Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(fieldIndexMap.get("transdate")));
                        if (transDate != null)
                            adjustCost.setTransDate(transDate);
                    }

                    if (!st.columnNull(fieldIndexMap.get("total")))
                        adjustCost.setTotal(st.columnDouble(fieldIndexMap.get("total")));

                    if (!st.columnNull(fieldIndexMap.get("goodsid")))
                        adjustCost.getGoodsList().add(st.columnInt(fieldIndexMap.get("goodsid")));

                    if (!st.columnNull(fieldIndexMap.get("cost")))
                        adjustCost.setCost(st.columnDouble(fieldIndexMap.get("cost")));

                    if (!st.columnNull(fieldIndexMap.get("memo")))
                        adjustCost.setMemo(st.columnString(fieldIndexMap.get("memo")));

                    // Rows whose resulting ID is zero or negative are dropped.
                    if (adjustCost.getID() > 0)
                        resultList.add(adjustCost);
                }
            } catch (Exception e) {
                // Clearing before the break returns an empty list instead of the rows gathered so
                // far.
                resultList.clear();
                break;
            } finally {
                // Runs on success and failure alike, releasing the native statement.
                st.dispose();
            }
        }

        return resultList;
    }

}
