/*
 * Totals the balance column of the statJXCOrderActivitySumWithStructureBetween statement over a
 * date range as a sqlite4java job. Source, target and activity type are further parameters. Every
 * row adds into operator01 of one LSStatItemForUI, which is the list's only element even when no
 * row matches. An exception while binding or reading returns an empty list instead.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;

import java.util.ArrayList;
import java.util.Date;

class OrderActivitySumWithStructureQuery extends com.almworks.sqlite4java.SQLiteJob {
	
	final Database dao;
	final int sourceType;
	final int targetType;
	final int activityType;
	final Date startDate;
	final Date endDate;
	
	OrderActivitySumWithStructureQuery(Database pDao, int pSourceType, int pTargetType, int pActivityType, Date pStartDate, Date pEndDate) {
		dao = pDao;
		sourceType = pSourceType;
		targetType = pTargetType;
		activityType = pActivityType;
		startDate =  pStartDate;
		endDate = pEndDate;
	}

	@Override
	protected Object job(SQLiteConnection db)
			throws SQLiteException {
		return this.queryOrderActivitySumsWithStructure(db);
	}

	protected ArrayList queryOrderActivitySumsWithStructure(com.almworks.sqlite4java.SQLiteConnection db) throws SQLiteException{
		ArrayList tResult = new ArrayList();
		ArrayList tSQLs = new ArrayList();
		tSQLs.add( BaseDao.database.getString(this.dao.tableName, "statJXCOrderActivitySumWithStructureBetween" ));

		ArrayList lstParams = new ArrayList();
		ArrayList lstSQLParams = new ArrayList();
		// Six placeholders in order: sourceType at 1 and 2, targetType 3, activityType 4, the
		// start date 5 and the end date 6.
		lstParams.add(this.sourceType);
		lstParams.add(this.sourceType);
		lstParams.add(this.targetType);
		lstParams.add(this.activityType);
		
		lstParams.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		lstParams.add(DateFormatter.getInstance().formatDateTime(this.endDate));

		lstSQLParams.add( lstParams);
		
		LSStatItemForUI pStatItemForUI = new LSStatItemForUI();
		for(int i=0; i<=tSQLs.size() - 1; i++) {
			// A prepare failure escapes as SQLiteException. After prepare succeeds, finally
			// disposes the statement on every path, including the early return in catch.
			SQLiteStatement stmt = db.prepare((String)(tSQLs.get(i)));
			try {
				ArrayList lstSubParams = (ArrayList)(lstSQLParams.get(i));
				if(lstSubParams.size() > 0) {
			 		// 绑定变量
					for(int j=0; j<=lstSubParams.size() - 1; j++) {
						Object objParam = lstSubParams.get(j);
						if(objParam.getClass().equals(Integer.class)){
							stmt.bind(j + 1, ((Integer)(objParam)).intValue() );
						} 
						else if(objParam.getClass().equals(Long.class)) {
							stmt.bind(j + 1, ((Long)(objParam)).longValue() );
						}
						else if(objParam.getClass().equals(Double.class)) {
							stmt.bind(j + 1, ((Double)(objParam)).doubleValue() );
						}         
						else if(objParam.getClass().equals(String.class)) {
							stmt.bind(j + 1, (String)(objParam));
						}
					}
				}
	
				// Column indexes come from lower-cased names on the first row. If no column is
				// named balance, the lookup is null and the row loop throws into catch.
				java.util.HashMap lstFields = new java.util.HashMap();
				while(stmt.step()) {
					// 首行时记录列名与列序号
					if(lstFields.size() == 0) {
						for(int k = 0; k<=stmt.columnCount() - 1; k++) {
							String sField = stmt.getColumnName(k).toLowerCase();
							lstFields.put(sField,k);
						}
					}
	
					LSStatItem pStatItem = new LSStatItem();

					if(!(stmt.columnNull(((Integer)(lstFields.get("balance"))).intValue() ))) {
						pStatItem.setBalance(stmt.columnDouble(((Integer)(lstFields.get("balance"))).intValue()));
					}
					
					// Example: three rows of 4.0, -1.0 and 0.5 add 3.5 to operator01.
					pStatItemForUI.setOperator01(pStatItemForUI.getOperator01() + pStatItem.getBalance());
				}
			} catch(Exception e) {
				tResult.clear();
				// Returning here skips the add below, so no partial total is ever reported.
				return tResult;
			} finally {
				stmt.dispose();
			}
		}	
		
		tResult.add(pStatItemForUI);
		return tResult;
	}
}
