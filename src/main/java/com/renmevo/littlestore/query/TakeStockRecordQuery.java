/*
 * Searches stock-take transactions within a date range by keyword, as a sqlite4java job.
 * queryTakeStockRecords fetches the SQL text under a key and binds seven parameters: two formatted
 * dates, the keyword length and four wildcard-wrapped copies of the keyword. Result rows are
 * grouped by transid: the first row of each transaction creates an
 * LSListTransactionRecordForTakeStock and fills its header fields, and every row adds its goodsid
 * to that record's goods list. The list keeps records in order of first appearance, and any error
 * while binding or reading returns an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class TakeStockRecordQuery extends SQLiteJob {
    /**
     * Only its tableName is read, as the lookup section for the SQL text.
     */
    final Database dataSource;
    final Date      startDate;
    final Date      endDate;
    final String    keyword;

    TakeStockRecordQuery(Database dataSource, Date startDate, Date endDate, String keyword) {
        super();
        this.dataSource = dataSource;
        this.startDate = startDate;
        this.endDate = endDate;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection conn) throws SQLiteException {
        return queryTakeStockRecords(conn);
    }

    /**
     * The result is a raw list of LSListTransactionRecordForTakeStock. A SQLiteException from
     * prepare is not caught and leaves the method.
     */
    protected ArrayList queryTakeStockRecords(SQLiteConnection conn) throws SQLiteException {

        ArrayList resultList = new ArrayList<>();

        ArrayList sqlLookups = new ArrayList<>();
        String fqStorageTakeStockBetween = BaseDao.database.getString(dataSource.tableName, "fqStorageTakeStockBetween");
        sqlLookups.add(fqStorageTakeStockBetween);

        ArrayList parametersList = new ArrayList();

        ArrayList parameters = new ArrayList();
        parameters.add(DateFormatter.getInstance().formatDateTime(startDate));
        parameters.add(DateFormatter.getInstance().formatDateTime(endDate));
        // The keyword must be non-null, since length() is called outside the try; the four lines
        // after it bind "%tea%" for keyword "tea" to placeholders four through seven.
        parameters.add(keyword.length());
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parameters.add(String.format("%%%s%%", keyword));
        parametersList.add(parameters);

        for (int ix = 0; ix < sqlLookups.size(); ix++) {
            SQLiteStatement st = conn.prepare((String) sqlLookups.get(ix));
            try {

                parameters = (ArrayList) parametersList.get(ix);
                if (parameters.size() > 0) {
                    // Placeholders are 1-based, hence dx + 1. A value of any other type than the
                    // four handled ones is left unbound.
                    for (int dx = 0; dx < parameters.size(); dx++) {
                        Object dbObj = parameters.get(dx);
                        if (dbObj.getClass().equals(Integer.class)) {
                            st.bind(dx + 1, (Integer) dbObj);
                        } else if (dbObj.getClass().equals(Long.class)) {
                            st.bind(dx + 1, (Long) dbObj);
                        } else if (dbObj.getClass().equals(Double.class)) {
                            st.bind(dx + 1, (Double) dbObj);
                        } else if (dbObj.getClass().equals(String.class)) {
                            st.bind(dx + 1, (String) dbObj);
                        }
                    }
                }

                // 字段索引列表
                HashMap<String, Integer> fieldIndexMap = new HashMap<>();

                // Maps each transid to its record, so rows of one transaction need not arrive
                // consecutively.
                HashMap<Integer, LSListTransactionRecordForTakeStock> resultMap = new HashMap<>();
                // Declared outside the loop, so a row with a NULL transid reuses the previous
                // row's value, or 0 on the first row.
                int transID = 0;
                while (st.step()) {
                    // Column positions come from the first row only, keyed by lowercased name.
                    if (fieldIndexMap.size() == 0) {
                        for (int cx = 0; cx < st.columnCount(); cx++) {
                            String fieldName = st.getColumnName(cx).toLowerCase();
                            fieldIndexMap.put(fieldName, cx);
                        }
                    }

                    if (!st.columnNull(fieldIndexMap.get("transid")))
                        transID = st.columnInt(fieldIndexMap.get("transid"));

                    LSListTransactionRecordForTakeStock takeStock = null;
                    if (resultMap.containsKey(transID)) {
                        takeStock = resultMap.get(transID);
                    } else {
                        takeStock = new LSListTransactionRecordForTakeStock();
                        // Header fields are read only from the first row seen for each
                        // transaction; later rows contribute only their goodsid.
                        takeStock.setID(transID);
                        if (!st.columnNull(fieldIndexMap.get("activityid")))
                            takeStock.setActType(st.columnInt(fieldIndexMap.get("activityid")));

                        if (!st.columnNull(fieldIndexMap.get("orderkey")))
                            takeStock.setOrderKey(st.columnString(fieldIndexMap.get("orderkey")));

                        if (!st.columnNull(fieldIndexMap.get("transdate"))) {
                            Date transDate = DateFormatter.getInstance().parseDateTime(st.columnString(fieldIndexMap.get("transdate")));
                            if (transDate != null)
                                takeStock.setTransDate(transDate);
                        }

                        if (!st.columnNull(fieldIndexMap.get("total")))
                            takeStock.setTotal(st.columnDouble(fieldIndexMap.get("total")));

                        if (!st.columnNull(fieldIndexMap.get("storageid")))
                            takeStock.setStorageID(st.columnInt(fieldIndexMap.get("storageid")));

                        // A record with a non-positive ID is not listed but is still stored in
                        // resultMap below, so later rows with that transID add goods to a record
                        // that is never returned.
                        if (takeStock.getID() > 0)
                            resultList.add(takeStock);

                        resultMap.put(transID, takeStock);
                    }

                    // For rows (7, g1), (7, g2), (9, g3) the result is record 7 with goods [g1,
                    // g2] and record 9 with [g3]. The record in resultList is the same object as
                    // the one in the map, so goods added later still appear in it.
                    if (!st.columnNull(fieldIndexMap.get("goodsid")))
                        takeStock.getGoodsList().add(st.columnInt(fieldIndexMap.get("goodsid")));
                }
            } catch (Exception e) {
                // Discards records already built, so a failure returns an empty list.
                resultList.clear();
                break;
            } finally {
                // Releases the statement whether the loop finished or failed.
                st.dispose();
            }
        }

        return resultList;
    }

}
