/*
 * Lists goods sale stock movements for one subject inside a date range, filtered by a keyword, to
 * support profit figures. readStocks loads the fqJXCProfitSellGoodsStockBetween SQL and binds the
 * subject twice, both formatted dates and a LIKE pattern. It maps each row by column name into an
 * LSInvoicingStock. Only items with a positive ID are kept, and any exception after prepare leaves
 * the list empty.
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

class GoodsProfitStockQuery extends SQLiteJob {

    final Database owner;
    final int subjectID;
    final String keyword;
    final Date startDate;
    final Date endDate;

    GoodsProfitStockQuery(Database owner, int subject1, Date startDate1, Date endDate1,String key) {
        this.owner = owner;
        this.subjectID = subject1;
        this.startDate = startDate1;
        this.endDate = endDate1;
        this.keyword = key;
    }

    @Override
    protected Object job(SQLiteConnection sl3db)
            throws SQLiteException {
        return readStocks(sl3db);
    }

    protected ArrayList readStocks(SQLiteConnection db)
            throws SQLiteException {
        ArrayList result = new ArrayList();

        ArrayList sqlStatement = new ArrayList();
        sqlStatement.add(BaseDao.database.getString(this.owner.tableName, "fqJXCProfitSellGoodsStockBetween"));

        ArrayList param = new ArrayList();
        ArrayList pTemp = new ArrayList();
        // The same subject ID fills both ?1 and ?2 because the stored SQL uses it in two places.
        // The dates follow as ?3 and ?4, and the pattern as ?5.
        pTemp.add(subjectID);
        pTemp.add(subjectID);
        pTemp.add(DateFormatter.getInstance().formatDateTime(startDate));
        pTemp.add(DateFormatter.getInstance().formatDateTime(endDate));
        // With keyword "tea", this binds "%tea%".
        pTemp.add(String.format("%%%s%%", this.keyword));
        param.add(pTemp);

        for (int i = 0; i < sqlStatement.size(); i++) {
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
                // The column index map is built once, from the first row's column names in lower
                // case.
                HashMap hashMap = new HashMap();
                while (st.step()) {

                    if(hashMap.size() == 0) {
                        for(int k = 0;k<st.columnCount();k++) {
                            hashMap.put(st.getColumnName(k).toLowerCase(), k);
                        }
                    }
                    LSInvoicingStock ui = new LSInvoicingStock();

                    if(!st.columnNull((Integer) hashMap.get("goodsid"))){
                        ui.setGoodsID( (st.columnInt((Integer)hashMap.get("goodsid"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("stockdate"))){
                        // Stock dates are stored as text. A value that parseDateTime returns as
                        // null leaves the stock date unset.
                        Date date = DateFormatter.getInstance().parseDateTime((st.columnString((Integer) hashMap.get("stockdate"))));
                        if(date!=null)
                        {
                            ui.setStockDate(date);
                        }
                    }

                    if(!st.columnNull((Integer) hashMap.get("transid"))){
                        ui.setTransID( (st.columnInt((Integer)hashMap.get("transid"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("quantity"))){
                        ui.setQuantity( (st.columnDouble((Integer)hashMap.get("quantity"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("price"))){
                        ui.setPrice( (st.columnDouble((Integer)hashMap.get("price"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("discount"))){
                        ui.setDiscount( (st.columnDouble((Integer)hashMap.get("discount"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("changevalue"))){
                        // The changevalue column fills the stock count.
                        ui.setStockCount( (st.columnDouble((Integer)hashMap.get("changevalue"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("costs"))){
                        ui.setCosts( (st.columnDouble((Integer)hashMap.get("costs"))));
                    }

                    if(!st.columnNull((Integer) hashMap.get("activityid"))){
                        // The activity ID, not the transaction ID, becomes the item's ID, so the
                        // filter below keys on activityid.
                        ui.setID( (st.columnInt((Integer)hashMap.get("activityid"))));
                    }

                    // Rows with a NULL or non-positive activityid are left out.
                    if (ui.getID() > 0) {
                        result.add(ui);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing alias, throws away the rows already built and
                // stops the statement loop.
                result.clear();
                break;
            }
            finally {
                st.dispose();
            }
        }

        return result;
    }

}
