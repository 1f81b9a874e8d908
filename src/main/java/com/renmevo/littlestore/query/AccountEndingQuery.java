/*
 * Reads account balances as of one date in an sqlite4java job. job hands its connection to
 * readAccounts, which loads the SQL stored under the owner's table name and the key
 * statAccountEnding. It binds the formatted date and the account ID, then turns each row into a
 * list item with ID, title and balance. Any exception after the statement is prepared leaves the
 * caller an empty list, so partial results are never returned.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AccountEndingQuery extends SQLiteJob {

    final Database owner;
    final Date date;
    final Integer accountID;

    AccountEndingQuery(Database owner1, Date date, Integer accountID1) {
        this.owner = owner1;
        this.date = date;
        this.accountID = accountID1;
    }

    @Override
    protected Object job(SQLiteConnection sl3db)
            throws SQLiteException {
        return readAccounts(sl3db);
    }


    protected ArrayList readAccounts(SQLiteConnection db)
            throws SQLiteException {
        ArrayList result = new ArrayList();
        ArrayList sqlStatement = new ArrayList();
        sqlStatement.add(BaseDao.database.getString(this.owner.tableName, "statAccountEnding"));

        ArrayList param = new ArrayList();
        ArrayList pTemp = new ArrayList();
        // The SQL text fixes placeholder order: ?1 gets the date string, and ?2 and ?3 both get
        // the same account ID.
        pTemp.add(DateFormatter.getInstance().formatDateTime(this.date));
        pTemp.add(accountID);
        pTemp.add(accountID);
        param.add(pTemp);

        for (int i = 0; i < sqlStatement.size(); i++) {
            // prepare sits outside the try, so a failure here propagates as SQLiteException and
            // skips the empty-list path.
            SQLiteStatement st = db.prepare((String)sqlStatement.get(i));
            try {
                ArrayList pL = (ArrayList)param.get(i);
                if(pL.size()>0){
                    for(int k = 0;k<pL.size();k++){
                        Object temp = pL.get(k);
                        if(temp.getClass().equals(Integer.class)){
                            // SQLite binding indices start at one, hence k+1. A value of any class
                            // other than Integer, Long, Double or String is not bound.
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

                HashMap hashMap = new HashMap();
                while (st.step()) {

                    // The name-to-index map is filled only on the first row, because all rows of
                    // one statement share the same columns. Lower-casing makes the lookups ignore
                    // the case of the SQL aliases.
                    if(hashMap.size() == 0) {
                        for(int k = 0;k<st.columnCount();k++) {
                            hashMap.put(st.getColumnName(k).toLowerCase(), k);
                        }
                    }
                    LSUITransListItemInAccount ui = new LSUITransListItemInAccount();

                    if(!st.columnNull((Integer) hashMap.get("k"))){
                        ui.setID( (st.columnInt((Integer)hashMap.get("k"))));
                    }
                    if(!st.columnNull((Integer) hashMap.get("n"))){
                        ui.setTitle( (st.columnString((Integer) hashMap.get("n"))));
                    }
                    if(!st.columnNull((Integer) hashMap.get("balance"))){
                        ui.setBalance( (st.columnDouble((Integer) hashMap.get("balance"))));
                    }
                    // Only items whose ID ends up above zero are kept, so a row whose k column is
                    // NULL or not positive is dropped.
                    if (ui.getID() > 0) {
                        result.add(ui);
                    }

                }
            } catch (Exception e) {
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
