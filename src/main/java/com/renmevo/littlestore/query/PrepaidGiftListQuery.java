/*
 * Lists journal records of prepaid gifts between two dates as LSJournalRecord objects tied to
 * members. queryPrepaidGifts fetches the SQL by key under store.tableName and binds the two
 * formatted dates. It maps each row by lowercased column name and marks each record with the
 * member object type. Any failure after the statement is prepared yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class PrepaidGiftListQuery extends SQLiteJob {
    final Database store;
    final Date startDate;
    final Date endDate;

    PrepaidGiftListQuery(Database store, Date startDate, Date endDate) {
        this.store = store;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Object job(SQLiteConnection db) throws SQLiteException {
        return queryPrepaidGifts(db);
    }

    protected ArrayList queryPrepaidGifts(SQLiteConnection db) throws SQLiteException {
        ArrayList array = new ArrayList();

        ArrayList sqls = new ArrayList();
        // sqls and paramsArray are parallel lists: statement i binds parameter list i, with one
        // entry each here.
        sqls.add(BaseDao.database.getString(store.tableName, "listPrepaidGift"));
        ArrayList paramsArray = new ArrayList();
        ArrayList params = new ArrayList();
        // The start and end dates fill the first and second placeholders, as the text
        // DateFormatter.formatDateTime produces.
        params.add(DateFormatter.getInstance().formatDateTime(startDate));
        params.add(DateFormatter.getInstance().formatDateTime(endDate));
        paramsArray.add(params);

        for (int i = 0; i < sqls.size(); i++) {
            String sql = (String)sqls.get(i);
            // prepare is outside the try, so its SQLiteException reaches the caller and no
            // statement needs disposing.
            SQLiteStatement st = db.prepare(sql);
            try {
                params = (ArrayList)paramsArray.get(i);
                if (params.size() > 0) {
                    for (int j = 0; j < params.size(); ++j) {
                        Object param = params.get(j);
                        // Chooses the bind overload by exact boxed class; SQLite placeholders
                        // start at 1, hence j + 1.
                        if (param.getClass().equals(Integer.class)) {
                            st.bind(j + 1, ((Integer)param).intValue());
                        }
                        else if (param.getClass().equals(Long.class)) {
                            st.bind(j + 1, ((Long)param).longValue());
                        }
                        else if (param.getClass().equals(Double.class)) {
                            st.bind(j + 1, ((Double)param).doubleValue());
                        }
                        else if (param.getClass().equals(String.class)) {
                            st.bind(j + 1, (String) param);
                        }
                    }
                }

                HashMap nameMap = new HashMap();
                while (st.step()) {
                    // Column positions are read from the first row and reused for every later row.
                    if (nameMap.size() == 0) {
                        for (int nameIndex = 0; nameIndex < st.columnCount(); ++nameIndex) {
                            nameMap.put(st.getColumnName(nameIndex).toLowerCase(), Integer.valueOf(nameIndex));
                        }
                    }
                    LSJournalRecord o = new LSJournalRecord();
                    // NULL values skip the setter. A column absent from the result throws on
                    // unboxing the null map entry, and the catch then empties the list.
                    if (!st.columnNull(((Integer) nameMap.get("transid")).intValue())) {
                        o.setTransID(st.columnInt(((Integer) nameMap.get("transid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("id")).intValue())) {
                        o.setID(st.columnInt(((Integer) nameMap.get("id")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("subjectid")).intValue())) {
                        o.setSubjectID(st.columnInt(((Integer) nameMap.get("subjectid")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("amount")).intValue())) {
                        o.setAmount(st.columnDouble(((Integer) nameMap.get("amount")).intValue()));
                    }

                    if (!st.columnNull(((Integer) nameMap.get("transdate")).intValue())) {
                        // An unparsable date leaves transDate unset rather than dropping the row.
                        Date d = DateFormatter.getInstance().parseDateTime(st.columnString(((Integer) nameMap.get("transdate")).intValue()));
                        if (d != null) {
                            o.setTransDate(d);
                        }
                    }

                    // Every record is typed as a member record, whatever the row holds.
                    o.setObjType(LSeObjectType.kObjMember);

                    if (!st.columnNull(((Integer) nameMap.get("objid")).intValue())) {
                        o.setObjID(st.columnInt(((Integer) nameMap.get("objid")).intValue()));
                    }

                    // The row's activityid is stored as assetsID.
                    if (!st.columnNull(((Integer) nameMap.get("activityid")).intValue())) {
                        o.setAssetsID(st.columnInt(((Integer) nameMap.get("activityid")).intValue()));
                    }

                    // Only rows with an ID above zero are kept.
                    if (o.getID() > 0) {
                        array.add(o);
                    }

                }

            } catch (Exception e) {
                // Any exception clears the rows already gathered and leaves the loop, so callers
                // never get a partial list.
                array.clear();
                break;
            }
            finally {
                // Disposes the statement on every path.
                st.dispose();
            }
        }

        return array;

    }


}
