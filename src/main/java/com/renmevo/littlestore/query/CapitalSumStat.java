/*
 * Totals capital balances as of one date into a single LSStatItemForUI. job hands the connection
 * to queryStat, which runs the statCapitalSum query text for sqlSource.tableName with the
 * formatted date as its only parameter. It adds each row's balance to Operator01. A failure while
 * binding or reading rows returns an empty list; otherwise the list holds the one item.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能：查询资金汇总
 */
class CapitalSumStat extends SQLiteJob {

    final Database sqlSource;
    /**
     * The cut-off date, bound as placeholder 1.
     */
    final Date date;

    CapitalSumStat(final Database sqlSource, Date date) {
		this.sqlSource = sqlSource;
        this.date = date;
    }

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
        return queryStat(db);
    }
    
    protected ArrayList queryStat(final SQLiteConnection db) throws SQLiteException {
    	
    	ArrayList result = new ArrayList();
    	// 生成查询语句
    	ArrayList<String> sqlArray = new ArrayList<String>();
    	sqlArray.add(BaseDao.database.getString(sqlSource.tableName, "statCapitalSum"));

    	// 生成参数
    	ArrayList paraArray = new ArrayList();
    	ArrayList para = new ArrayList();
    	// Bound as DateFormatter text, so the query compares it with stored values as strings in
    	// that format.
    	para.add(DateFormatter.getInstance().formatDateTime(date));
    	paraArray.add(para);

    	LSStatItemForUI itemForUI = new LSStatItemForUI(); // 存放结果的
    	
    	// A single statement is prepared; prepare sits outside the try, so its SQLiteException
    	// propagates to the caller.
    	for (int i = 0; i < sqlArray.size(); i++) { 
            final SQLiteStatement statement = db.prepare((String)sqlArray.get(i));
    		try {
    			ArrayList para_i = (ArrayList) paraArray.get(i);
                if (para_i.size() > 0) {
                	for (int j = 0; j < para_i.size(); j++) {
	                    final Object p = para_i.get((j));
	                    // Values of classes other than Integer, Long, Double or String are not
	                    // bound; a null value throws into the catch.
	                    if (p.getClass().equals(Integer.class)) {
	                        statement.bind((j + 1),
	                                (int)p); // 参数从1开始计数
	                    } else if (p.getClass().equals(Long.class)) {
	                        statement.bind((j + 1),
	                                (long)p); // 参数从1开始计数
	                    } else if (p.getClass().equals(Double.class)) {
	                        statement.bind((j + 1),
	                                (double)p); // 参数从1开始计数
	                    } else if (p.getClass().equals(String.class)) {
	                        statement.bind((j + 1),
	                                (String)p); // 参数从1开始计数
	                    }
                	}
                }
                HashMap columnMap = new HashMap();
                while (statement.step()) {
                	// The name-to-index map is filled once, from the first row, with lower-cased
                	// column names.
                	if (columnMap.size() == 0) {
                		for (int ci = 0; ci < statement.columnCount(); ci++)
                			columnMap.put(statement.getColumnName(ci).toLowerCase(), ci);
                	}
                	
                	// 构造统计实例
            		LSStatItem item = new LSStatItem();
            		// When balance is null the item keeps its LSStatItem default.
            		if (!statement.columnNull((int) columnMap.get("balance"))) {
            			item.setBalance(statement.columnDouble((int) columnMap.get("balance")));
            		}

            		// Rows with balances 1000, 250 and 50 raise Operator01 by 1300.
            		itemForUI.setOperator01(itemForUI.getOperator01() + item.getBalance());
    			}
            } catch (Exception ex) {
            	result.clear();
            	// Returns an empty list, skipping the append after the loop; finally still
            	// releases the statement.
            	return result;//处理ex
            } finally {
                statement.dispose();
            }
    	}

    	// 所有统计处理完毕，将统计结果保存至数组中
    	result.add(itemForUI);
    	
    	return result;
    }
}
