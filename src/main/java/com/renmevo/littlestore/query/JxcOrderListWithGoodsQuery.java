/*
 * Lists stock orders from one stored SQL query, grouping rows by transaction ID and keeping in
 * each record only the row items for the requested goods ID, with their quantity and price. job
 * passes the sqlite4java connection to queryOrdersWithGoods, which binds account, structure,
 * dates, goods ID and keyword values by position, then steps the rows. Order key, stock date,
 * total and target structure come from the first row of each transaction, and records appear in
 * first-row order. An exception after the statement is prepared yields an empty list.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class JxcOrderListWithGoodsQuery extends SQLiteJob {

	final Database dao;

	final int accountId;
	final int structureId;
	final Date startDate;
	final Date endDate;
	final int goodsId;
	/**
	 * Must not be null: its length is read before the try block, and it is bound as three
	 * percent-wrapped patterns.
	 */
	final String keyword;

	JxcOrderListWithGoodsQuery(Database dao, int accountId, int structureId, Date startDate, Date endDate, int goodsId, String keyword) {
		this.dao = dao;
		this.accountId = accountId;
		this.structureId = structureId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.goodsId = goodsId;
		this.keyword = keyword;
	}

	@Override
	protected Object job(SQLiteConnection sqLiteConnection) throws SQLiteException {
		return queryOrdersWithGoods(sqLiteConnection);
	}

    protected ArrayList queryOrdersWithGoods(SQLiteConnection dbConn) throws SQLiteException {

        ArrayList result = new ArrayList();

        ArrayList<String> sqlArray = new ArrayList<String>();
        // SQL text is looked up by key for this dao's table and must take the ten values below in
        // this order.
        sqlArray.add(BaseDao.database.getString(dao.tableName, "fqJXCOrderListWithGoods"));

        //取出每条SQL对应的参数值
        ArrayList<ArrayList> sqlParams = new ArrayList();

        //SQL语句1
        {
            ArrayList eachParams = new ArrayList();
            // Placeholders 1 and 2 both receive accountId; structureId goes to 3 and the start and
            // end times to 4 and 5 as formatted strings.
            eachParams.add(accountId);
            eachParams.add(accountId);
            eachParams.add(structureId); //单位ID
            eachParams.add(DateFormatter.getInstance().formatDateTime(startDate));    //开始时间
            eachParams.add(com.renmevo.common.date.DateFormatter.getInstance().formatDateTime(endDate));        //结束时间
            // goodsId is bound at 6 and is also compared against each row's goods ID further down.
            eachParams.add(goodsId);   //商品ID
            eachParams.add(keyword.length());        //关键字长度
            // After the length at 7, the same pattern fills 8 to 10; keyword "tea" binds "%tea%",
            // an empty keyword "%%".
            eachParams.add(String.format("%%%s%%", keyword));   //关键字
            eachParams.add(String.format("%%%s%%", keyword));
            eachParams.add(String.format("%%%s%%", keyword));
            sqlParams.add(eachParams);
        }

        for (int i =0; i < sqlArray.size(); i++) {

            String sql = sqlArray.get(i);

            // Prepared outside the try, so a prepare failure propagates rather than emptying the
            // result.
            SQLiteStatement statement = dbConn.prepare(sql);

            try {
                ArrayList paramArray = sqlParams.get(i);
                if(paramArray.size() > 0) {
                    //取出参数
                    for (int j = 0; j < paramArray.size(); j++) {
                        Object objParam = paramArray.get(j);
                        // Positions are 1-based, so entry j fills placeholder j+1; matching is on
                        // exact class, so only Integer, Long, Double and String values bind.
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

                // Lower-cased names make lookups case-insensitive; a column the result lacks
                // yields a null index, and its unboxing throws into the catch.
                HashMap<String, Integer> columnsDictionary = new HashMap<String, Integer>();
                // Groups rows by transaction ID even when rows for one transaction are not
                // adjacent.
                HashMap<Integer, LSListTransactionRecordForGoods> transactionsDictionary = new HashMap<Integer, LSListTransactionRecordForGoods>();

                //执行SQL
                while (statement.step()) {

                    if (columnsDictionary.size() == 0) {
                        //映射所有字段对应列号
                        for (int s = 0; s < statement.columnCount(); s++)
                            columnsDictionary.put(statement.getColumnName(s).toLowerCase(), s);
                    }

                    // A NULL transid gives 0, and a record with ID 0 is listed without goods.
                    int transId = 0;
                    if(!statement.columnNull(columnsDictionary.get("transid")))
                        transId = statement.columnInt(columnsDictionary.get("transid"));

                    LSListTransactionRecordForGoods transRec = null;

                    if(!transactionsDictionary.containsKey(transId)) {
                        // Header fields are read only from the first row seen for a transaction;
                        // differing values on later rows are ignored.
                        transRec = new LSListTransactionRecordForGoods();

                        //记录ID
                        transRec.setID(transId);

                        //交易类型
                        if(!statement.columnNull(columnsDictionary.get("activityid")))
                            transRec.setActType(statement.columnInt(columnsDictionary.get("activityid")));

                        //订单号
                        if(!statement.columnNull(columnsDictionary.get("orderkey")))
                            transRec.setOrderKey(statement.columnString(columnsDictionary.get("orderkey")));
                        //交易日期
                        if(!statement.columnNull(columnsDictionary.get("stockdate"))) {
                            // A null parse result leaves the date unset.
                            Date date = DateFormatter.getInstance().parseDateTime(statement.columnString(columnsDictionary.get("stockdate")));
                            if(date != null)
                                transRec.setTransDate(date);
                        }
                        //交易额
                        if(!statement.columnNull(columnsDictionary.get("total")))
                            transRec.setTotal(statement.columnDouble(columnsDictionary.get("total")));

                        //交互单位ID
                        if(!statement.columnNull(columnsDictionary.get("targetid")))
                            transRec.setStructureID(statement.columnInt(columnsDictionary.get("targetid")));

                        // Shared by the map and the result, so later rows add to the very record
                        // returned.
                        transactionsDictionary.put(transId, transRec);
                        result.add(transRec);
                    }
                    else {
                        transRec = transactionsDictionary.get(transId);
                    }

                    if(transRec != null && transRec.getID() > 0) {
                        // A fresh entry is made per row and nothing removes repeats, so two
                        // matching rows in one transaction give two entries; with goodsId 12, rows
                        // (trans 8, goods 12, qty 2) and (trans 8, goods 15, qty 1) leave record 8
                        // one item of quantity 2, and a transaction with no matching row stays
                        // listed with an empty goods list.
                        LSGoods goods = new LSGoods();
                        if(!statement.columnNull(columnsDictionary.get("goodsid")))
                            goods.setID(statement.columnInt(columnsDictionary.get("goodsid")));
                        if(!statement.columnNull(columnsDictionary.get("quantity")))
                            goods.setChangeValue(statement.columnDouble(columnsDictionary.get("quantity")));
                        if(!statement.columnNull(columnsDictionary.get("price")))
                            goods.setPrice(statement.columnDouble(columnsDictionary.get("price")));

                        //只认目标商品交易
                        if(this.goodsId == goods.getID())
                            (transRec.getGoodsList()).add(goods);
                    }
                }
            }
            catch (Exception e) {
                // Drops every record gathered and ends the loop, so no partial list is returned.
                result.clear();
                break;
            }
            finally {
                // Releases the native statement on every path out of the try.
                statement.dispose();
            }
        }

        return result;
    }
}
