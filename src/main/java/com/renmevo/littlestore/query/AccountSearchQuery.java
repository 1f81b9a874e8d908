/*
 * Looks up rows for one account id, a cut-off date and a keyword, and returns them as a list of
 * LSUITransListItemInAccount items. The constructor only stores the inputs. The sqlite4java queue
 * calls job with its connection, and job hands off to query. query fetches one SQL text from
 * BaseDao.database by the db's tableName, binds seven positional parameters, steps through the
 * rows and maps columns by name into items. Any exception after the statement is prepared yields
 * an empty list.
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

class AccountSearchQuery extends SQLiteJob {
    final Database db;
    final Date date;
    final Integer accountId;
    final String keyword;

    AccountSearchQuery(Database db, Date date, Integer Id, String keyword) {
        this.db = db;
        this.date = date;
        this.accountId = Id;
        this.keyword = keyword;
    }

    @Override
    protected Object job(SQLiteConnection connection) throws SQLiteException {
        return query(connection);
    }

    protected ArrayList query(SQLiteConnection connection) throws SQLiteException {
        ArrayList list = new ArrayList();
        ArrayList<String> sqls = new ArrayList<String>();
        // The loop below walks a list of statements, but only this one is added, so it runs once.
        sqls.add(BaseDao.database.getString(this.db.tableName, "fqStatAccountEnding"));

        ArrayList<ArrayList> parasList = new ArrayList<ArrayList>();
        // Parameter order must match the placeholders of the stored SQL: the formatted date, then
        // the account id twice, then the keyword pattern four times.
        ArrayList paras = new ArrayList();
        paras.add(DateFormatter.getInstance().formatDateTime(date)); //endDate
        paras.add(accountId); // type
        paras.add(accountId); // type
        // The keyword is wrapped in % wildcards, so 'tea' binds '%tea%' and a null keyword binds
        // '%null%'.
        paras.add(String.format("%%%s%%", keyword)); //keyword
        paras.add(String.format("%%%s%%", keyword)); //keyword
        paras.add(String.format("%%%s%%", keyword)); //keyword
        paras.add(String.format("%%%s%%", keyword)); //keyword
        parasList.add(paras);

        for (int i = 0; i < sqls.size(); i++) {
            // prepare sits outside the try, so a failure here leaves job with a SQLiteException
            // instead of an empty list.
            SQLiteStatement query = connection.prepare(sqls.get(i));
            try {
                ArrayList parasInput = parasList.get(i);
                if (parasInput.size() > 0) {
                    for (int index = 0; index < parasInput.size(); index++) {
                        Object param = parasInput.get(index);
                        // SQLite parameters are 1-based, hence index + 1. Only Integer, Long,
                        // Double and String are bound; a value of any other type leaves its
                        // placeholder unbound, and a null value such as a null accountId makes
                        // getClass throw, which the catch turns into an empty list.
                        if (param.getClass().equals(Integer.class)) {
                            query.bind(index + 1, (Integer) param);
                        } else if (param.getClass().equals(Long.class)) {
                            query.bind(index + 1, (Long) param);
                        } else if (param.getClass().equals(Double.class)) {
                            query.bind(index + 1, (Double) param);
                        } else if (param.getClass().equals(String.class)) {
                            query.bind(index + 1, (String) param);
                        }
                    }
                }

                HashMap<String, Integer> fields = new HashMap<String, Integer>();
                while (query.step()) {// ResultSet executed here
                    // Column positions are learned once, from the first row, keyed by lower-cased
                    // name so the lookups below don't depend on the SQL's letter case. With no
                    // rows the map stays empty and nothing is read.
                    if (fields.size() == 0) {
                        // give resultKey some index
                        for (int c = 0; c < query.columnCount(); c++) {
                            fields.put(query.getColumnName(c).toLowerCase(), c);
                        }
                    }
                    LSUITransListItemInAccount statItem = new LSUITransListItemInAccount();
                    // If a looked-up column is absent from the result, fields.get returns null and
                    // unboxing it throws, which also ends in an empty list.
                    if (!query.columnNull(fields.get("k"))) {
                        statItem.setID(query.columnInt(fields.get("k")));
                    }
                    if (!query.columnNull(fields.get("n"))) {
                        statItem.setTitle(query.columnString(fields.get("n")));
                    }
                    if (!query.columnNull(fields.get("balance"))) {
                        statItem.setBalance(query.columnDouble(fields.get("balance")));
                    }
                    // Only items with a positive ID are kept.
                    if (statItem.getID() > 0) {
                        list.add(statItem);
                    }
                }
            } catch (Exception ex) {
                // Rows already gathered are discarded, so callers see either every row or none.
                list.clear(); // 如果出现异常的话，我们判定返回一个空的结果集
                break;
            } finally {
                // Runs on both paths, so the prepared statement is released whether stepping
                // succeeded or failed.
                query.dispose();
            }
        }
        return list;
    }
}
