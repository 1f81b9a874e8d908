/*
 * Lists fixed-asset sale transactions with profit data inside a date range, filtered by a keyword.
 * readTrans loads the fqFixedSellProfitStockBetween SQL and binds both formatted dates and a LIKE
 * pattern. It maps each row, including an amount and a subject, into an LSFixedTrans. Only rows
 * with a positive transaction ID are returned, and any exception after prepare leaves the list
 * empty.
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

class FixedSellProfitStockQuery extends SQLiteJob {

    final Database owner;
    final String keyword;
    final Date startDate;
    final Date endDate;

    FixedSellProfitStockQuery(Database owner, Date startDate1, Date endDate1,String key) {
        this.owner = owner;
        this.startDate = startDate1;
        this.endDate = endDate1;
        this.keyword = key;
    }

    @Override
    protected Object job(SQLiteConnection sl3db)
            throws SQLiteException {
        return readTrans(sl3db);
    }

    protected ArrayList readTrans(SQLiteConnection db)
            throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqlStatement = new ArrayList();
        // The SQL text is looked up by the owner's table name and this key, then prepared as-is.
        sqlStatement.add(BaseDao.database.getString(this.owner.tableName, "fqFixedSellProfitStockBetween"));

        ArrayList param = new ArrayList();
        ArrayList pTemp = new ArrayList();
        // The start date binds to ?1, the end date to ?2 and the pattern to ?3. This query has no
        // activity parameter, unlike the activity stock query.
        pTemp.add(DateFormatter.getInstance().formatDateTime(startDate));
        pTemp.add(DateFormatter.getInstance().formatDateTime(endDate));
        // With keyword "desk", the bound pattern is "%desk%".
        pTemp.add(String.format("%%%s%%", this.keyword));
        param.add(pTemp);

        for (int i = 0; i < sqlStatement.size(); i++) {
            // prepare is outside the try, so a failure here escapes as SQLiteException rather than
            // producing an empty list.
            SQLiteStatement st = db.prepare((String)sqlStatement.get(i));
            try {
                ArrayList pL = (ArrayList)param.get(i);
                if(pL.size()>0){
                    for(int k = 0;k<pL.size();k++){
                        Object temp = pL.get(k);
                        if(temp.getClass().equals(Integer.class)){
                            st.bind(k+1,(Integer)temp);
                        }
                        else if(temp.getClass().equals(Long.class)){
                            st.bind(k+1,(Long)temp);
                        }
                        else if(temp.getClass().equals(Double.class)){
                            st.bind(k+1,(Double)temp);
                        }
                        else if(temp.getClass().equals(String.class)){
                            st.bind(k + 1, (String)temp);
                        }
                    }
                }
                // Filled from the first row only, mapping each lower-cased column name to its
                // zero-based index.
                HashMap hashMap = new HashMap();
                while (st.step()) {

                    if(hashMap.size() == 0) {
                        for(int k = 0;k<st.columnCount();k++) {
                            hashMap.put(st.getColumnName(k).toLowerCase(), k);
                        }
                    }
                    LSFixedTrans ui = new LSFixedTrans();

                    if(!st.columnNull((Integer) hashMap.get("assetsid"))){
                        ui.setAssetsID( (st.columnInt((Integer)hashMap.get("assetsid"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("batchid"))){
                        ui.setBatchID( (st.columnInt((Integer)hashMap.get("batchid"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("stockdate"))){
                        // A stock date that parseDateTime cannot turn into a Date leaves the field
                        // unset.
                        Date date = DateFormatter.getInstance().parseDateTime((st.columnString((Integer) hashMap.get("stockdate"))));
                        if(date!=null) {
                            ui.setStockDate(date);
                        }
                    }

                    if(!st.columnNull((Integer) hashMap.get("transid"))){
                        // The transaction ID becomes the item's ID and decides, at the end of the
                        // loop, whether the row is kept.
                        ui.setID( (st.columnInt((Integer)hashMap.get("transid"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("quantity"))){
                        ui.setQuantity( (st.columnDouble((Integer)hashMap.get("quantity"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("price"))){
                        ui.setPrice( (st.columnDouble((Integer)hashMap.get("price"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("stockcount"))){
                        ui.setStockCount( (st.columnDouble((Integer)hashMap.get("stockcount"))));
                    }


                    if(!st.columnNull((Integer) hashMap.get("batchmonths"))){
                        ui.setBatchMonths( (st.columnInt((Integer)hashMap.get("batchmonths"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("batchamount"))){
                        ui.setBatchAmount( (st.columnDouble((Integer)hashMap.get("batchamount"))));
                    }

                    // The amount column is read here, unlike in the activity stock query.
                    if(!st.columnNull((Integer) hashMap.get("amount"))){
                        ui.setAmount( (st.columnDouble((Integer)hashMap.get("amount"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("subjectid"))){
                        // The row's subject ID is stored in the activityID field, because the SQL
                        // is not tied to one activity.
                        ui.setActivityID( (st.columnInt((Integer)hashMap.get("subjectid"))));
                    }

                    // A row whose transid is NULL or not positive is dropped.
                    if (ui.getID() > 0) {
                        result.add(ui);
                    }

                }
            } catch (Exception e) {
                // Any exception, such as a missing column alias, empties the list and stops the
                // statement loop.
                result.clear();
                break;
            }
            finally {
                // A finally block runs on both paths, so the prepared statement is disposed even
                // after a failure.
                st.dispose();
            }
        }

        return result;
    }

}
