/*
 * Reads per-subject amounts between two dates as a sqlite4java job and returns a map from subject
 * id to LSSubjectStatItem. The SQL text comes from BaseDao.database under the dao's table name and
 * the key statCapSubjectBetween. Rows with a positive subject id are kept, and two subject ids get
 * their balance sign flipped. Any failure while binding or reading yields an empty map.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class CapitalBySubjectQuery extends com.almworks.sqlite4java.SQLiteJob {
	final Database dao;
	final Date startDate;
	final Date endDate;
	
	CapitalBySubjectQuery(Database pDao, Date pStartDate, Date pEndDate) {
		dao = pDao;
		startDate = pStartDate;
		endDate = pEndDate;
	}

	@Override
	protected Object job(SQLiteConnection db) throws SQLiteException {
		return this.queryCapitalBySubject(db);
	}

	protected HashMap queryCapitalBySubject(
			com.almworks.sqlite4java.SQLiteConnection db) throws SQLiteException{
		HashMap tResult = new HashMap();
		ArrayList tSQLs = new ArrayList();
		// tSQLs and lstSQLParams are parallel lists: the parameter list at index i is bound to
		// statement i.
		tSQLs.add( BaseDao.database.getString(this.dao.tableName, "statCapSubjectBetween" ));

		ArrayList lstParams = new ArrayList();
		ArrayList lstSQLParams = new ArrayList();
		lstParams.add(DateFormatter.getInstance().formatDateTime(this.startDate));
		lstParams.add(DateFormatter.getInstance().formatDateTime(this.endDate));

		lstSQLParams.add( lstParams);

		for(int i=0; i<=tSQLs.size() - 1; i++) {
			// prepare is outside the try, so its failure propagates as SQLiteException; once the
			// statement is prepared, finally always disposes it.
			SQLiteStatement stmt = db.prepare((String)(tSQLs.get(i)));
			try {
				ArrayList lstSubParams = (ArrayList)(lstSQLParams.get(i));
				if(lstSubParams.size() > 0) {
			 		// 绑定变量
					for(int j=0; j<=lstSubParams.size() - 1; j++) {
						Object objParam = lstSubParams.get(j);
						if(objParam.getClass().equals(Integer.class)){
							// Placeholders are 1-based, hence j + 1: the start date fills 1 and
							// the end date fills 2.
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
	
				java.util.HashMap lstFields = new java.util.HashMap();
				while(stmt.step()) {
					// 首行时记录列名与列序号
					if(lstFields.size() == 0) {
						// Indexes are taken by lower-cased column name on the first row only. If
						// the balance or subjectid column is missing, the lookup is null, the
						// unboxing throws and the map is cleared.
						for(int k = 0; k<=stmt.columnCount() - 1; k++) {
							String sField = stmt.getColumnName(k).toLowerCase();
							lstFields.put(sField,k);
						}
					}
	
					LSSubjectStatItem pSubjectStatItem = new LSSubjectStatItem();

					if(!(stmt.columnNull(((Integer)(lstFields.get("balance"))).intValue() ))) {
						pSubjectStatItem.setBalance(stmt.columnDouble(((Integer)(lstFields.get("balance"))).intValue()));
					}
					 
					if(!(stmt.columnNull(((Integer)(lstFields.get("subjectid"))).intValue() ))) {
						pSubjectStatItem.setSubjectID(stmt.columnInt(((Integer)(lstFields.get("subjectid"))).intValue()));
					}
					
					if(pSubjectStatItem.getSubjectID() >0) {
						// 针对两种特殊科目的符号进行处理
						switch (pSubjectStatItem.getSubjectID()) {
						case 3010000:
						case 3010100:
							// Example: subject 3010100 with balance 200.0 is stored as -200.0.
							pSubjectStatItem.setBalance(0.0 - pSubjectStatItem.getBalance());
							break;
						default:
							break;
						}
						// A later row with the same subject id replaces the earlier one.
						tResult.put(pSubjectStatItem.getSubjectID(),pSubjectStatItem);
					}
				}
			} catch(Exception e) {
				tResult.clear();
				break;
			} finally {
				stmt.dispose();
			}
		}
			
		return tResult;
	}
}
