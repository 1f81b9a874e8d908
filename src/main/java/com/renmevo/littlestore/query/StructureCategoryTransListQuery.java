/*
 * Lists one balance item per row for a category type and date range from a stored SQL query. job
 * hands the sqlite4java connection to queryByStructureInCategory, which binds the category type
 * and the two formatted times by position, then turns each row into an LSUITransListItemInDC with
 * ID, title and balance. Rows are not merged, and balances are sign-flipped when categoryType
 * equals the index of eCategorySonShouru. An exception after the statement is prepared yields an
 * empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class StructureCategoryTransListQuery extends SQLiteJob {

	final Database dao;
	/**
	 * Bound as placeholder 1 and also compared with the index of eCategorySonShouru to decide
	 * whether balances are negated.
	 */
	final int categoryType;
	final Date startDate;
	final Date endDate;

	StructureCategoryTransListQuery(Database dao, int categoryType, Date startDate, Date endDate) {
		this.dao = dao;
		this.categoryType = categoryType;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected Object job(SQLiteConnection sqLiteConnection) throws SQLiteException {
		return queryByStructureInCategory(sqLiteConnection);
	}

    protected ArrayList queryByStructureInCategory(SQLiteConnection dbConn) throws SQLiteException {

        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList<String>();
        // SQL text is fetched by key for this dao's table and takes category type, start and end
        // in that order.
        sqlArray.add(BaseDao.database.getString(dao.tableName, "listByStructureInCategory"));

        //取出每条SQL对应的参数值
        ArrayList<ArrayList> sqlParams = new ArrayList();

        //SQL语句1
        {
            ArrayList eachParams = new ArrayList();
            eachParams.add(categoryType); //类别类型
            eachParams.add(DateFormatter.getInstance().formatDateTime(startDate));    //开始时间
            eachParams.add(DateFormatter.getInstance().formatDateTime(endDate));        //结束时间
            sqlParams.add(eachParams);
        }

        for (int i = 0; i < sqlArray.size(); i++) {

            String sql = sqlArray.get(i);

            // Prepared outside the try, so a prepare failure propagates instead of clearing the
            // result.
            SQLiteStatement statement = dbConn.prepare(sql);

            try {
                ArrayList paramArray = sqlParams.get(i);
                if(paramArray.size() > 0) {
                    //取出参数
                    for (int j = 0; j < paramArray.size(); j++) {
                        Object objParam = paramArray.get(j);
                        // Positions are 1-based, so entry j fills placeholder j+1; only values
                        // whose exact class is Integer, Long, Double or String bind.
                        if (objParam.getClass().equals(Integer.class))
                            statement.bind(j + 1, (Integer) objParam);
                        else if (objParam.getClass().equals(Long.class))
                            statement.bind(j + 1, (Long) objParam);
                        else if (objParam.getClass().equals(Double.class))
                            statement.bind(j + 1, (Double) objParam);
                        else if (objParam.getClass().equals(String.class))
                            statement.bind(j + 1, (String) objParam);
                    }
                }

                // Lower-cased names keep lookups case-insensitive; a column missing from the
                // result yields a null index whose unboxing throws into the catch.
                HashMap<String, Integer> columnsDictionary = new HashMap<String, Integer>();

                //执行SQL
                while (statement.step()) {

                    if (columnsDictionary.size() == 0) {
                        //映射所有字段对应列号
                        for (int s = 0; s < statement.columnCount(); s++)
                            columnsDictionary.put(statement.getColumnName(s).toLowerCase(), s);
                    }

                    // A new item per row; the ID is read from column k and the title from column
                    // n.
                    LSUITransListItemInDC transBean = new LSUITransListItemInDC();
                    if(!statement.columnNull(columnsDictionary.get("k")))
                        transBean.setID(statement.columnInt(columnsDictionary.get("k")));
                    if(!statement.columnNull(columnsDictionary.get("n")))
                        transBean.setTitle(statement.columnString(columnsDictionary.get("n")));
                    // When categoryType matches, a balance read as 120.5 is stored as -120.5;
                    // otherwise it is kept as read.
                    if(!statement.columnNull(columnsDictionary.get("balance")))
                        transBean.setBalance(statement.columnDouble(columnsDictionary.get("balance")));

                    //收入类别的余额取反
                    if(categoryType == LSeCategorySonType.eCategorySonShouru.getIndex())
                        transBean.setBalance(0.0 - transBean.getBalance());

                    // Only items whose ID is zero or more are listed.
                    if(transBean.getID() >= 0)
                        result.add(transBean);
                }
            }
            catch (Exception e) {
                // Drops every item collected and stops, so no partial list is returned.
                result.clear();
                break;
            }
            finally {
                // Releases the native statement on every exit from the try.
                statement.dispose();
            }
        }

        return result;
    }
}
