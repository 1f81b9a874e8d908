/*
 * Builds, for one cut-off date, a map from fixed-asset ID to an LSUITransListItemInFixed holding
 * that asset's original value and accumulated depreciation. readSubjectStats runs the
 * statFixedGroupAssetsSubjectEnding SQL with the formatted date as its only parameter. Each row
 * carries one asset, one subject and a balance, and rows for the same asset are merged into a
 * single entry. An exception after prepare returns an empty map.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class FixedGroupAssetsSubjectQuery extends SQLiteJob {

    final Database owner;
    final Date date;

    FixedGroupAssetsSubjectQuery(Database owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    protected Object job(SQLiteConnection sl3db)
            throws SQLiteException {
        return readSubjectStats(sl3db);
    }


    /**
     * The keys are Integer asset IDs and the values are the merged items.
     */
    protected HashMap readSubjectStats(SQLiteConnection db)
            throws SQLiteException {
        HashMap totalHash = new HashMap();
        ArrayList sqlStatement = new ArrayList();
        sqlStatement.add(BaseDao.database.getString(this.owner.tableName, "statFixedGroupAssetsSubjectEnding"));

        ArrayList param = new ArrayList();
        ArrayList pTemp = new ArrayList();
        pTemp.add(DateFormatter.getInstance().formatDateTime(this.date));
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
                HashMap hashMap = new HashMap();
                // Declared outside the loop, so a row whose assetsid is NULL is credited to the
                // asset of the previous row.
                int lastFixedID = 0;
                while (st.step()) {

                    if(hashMap.size() == 0) {
                        for(int k = 0;k<st.columnCount();k++) {
                            hashMap.put(st.getColumnName(k).toLowerCase(), k);
                        }
                    }
                    if(!st.columnNull((Integer) hashMap.get("assetsid"))) {
                        lastFixedID = st.columnInt((Integer) hashMap.get("assetsid"));
                    }

                    // Rows before the first non-NULL, positive assetsid are skipped, because
                    // lastFixedID is still 0 for them.
                    if (lastFixedID < 1)  {
                        continue;
                    }

                    LSSubjectStatItem si = new LSSubjectStatItem();
                    if(!st.columnNull((Integer) hashMap.get("balance"))) {
                        si.setBalance((st.columnDouble((Integer) hashMap.get("balance"))));
                    }
                    if(!st.columnNull((Integer) hashMap.get("subjectid"))) {
                        si.setSubjectID((st.columnInt((Integer) hashMap.get("subjectid"))));
                    }
                    LSUITransListItemInFixed ui;
                    // The first row of an asset creates its entry and sets depreciation to 0, so
                    // later subject rows can accumulate into it. Rows of one asset need not be
                    // adjacent.
                    if(totalHash.containsKey(lastFixedID)){
                        ui = (LSUITransListItemInFixed)totalHash.get(lastFixedID);
                    }
                    else{
                        ui = new LSUITransListItemInFixed();
                        ui.setID(lastFixedID);
                        ui.setDepreciation(0.00d);
                        totalHash.put(lastFixedID,ui);
                    }
                    // subject 20300 gives the original value; 20301 and 10800 both add to the depreciation
                    if(si.getSubjectID() == 20300)
                    {
                        // When an asset has more than one 20300 row, the last one read sets the
                        // original value.
                        ui.setOriginal(si.getBalance());
                    }
                    else if(si.getSubjectID() == 20301)
                    {
                        // Subtracting the balance turns negative balances into positive
                        // depreciation. For example, rows of -300 under 20301 and -50 under 10800
                        // give 0 - (-300) - (-50) = 350.
                        ui.setDepreciation(ui.getDepreciation() - si.getBalance());
                    }
                    else if(si.getSubjectID() == 10800){
                        ui.setDepreciation(ui.getDepreciation() - si.getBalance());
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing column alias, discards every asset gathered so
                // far.
                totalHash.clear();
                break;
            }
            finally {
                st.dispose();
            }
        }

        return totalHash;
    }

}
