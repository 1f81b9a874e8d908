/*
 * Lists all transactions with summary columns, on the queue's connection. The DivideList statement
 * runs with no parameters, and each row becomes an LSInOutTrans. That object holds the base
 * transaction fields plus a parsed transaction date, a balance, and the values of columns cc and
 * md. It decodes rows itself rather than through InOutTransDao.readTrans, and it keeps its column
 * map per call.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInOutTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ListDivideTransTask extends SQLiteJob{
	
	final InOutTransDao owner;
	
	ListDivideTransTask(InOutTransDao dao){
		this.owner = dao;
	}

	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return queryDivideList(conn);
	}
	
	protected ArrayList queryDivideList(SQLiteConnection conn) throws SQLiteException{
		
		ArrayList result = new ArrayList();

		ArrayList stmtList = new ArrayList();
		
		// 准备sql语句
		stmtList.add(BaseDao.database.getString(owner.tableName, "DivideList"));
		
		// 准备参数列表
		ArrayList paramList = new ArrayList();
		{
			// An empty parameter list keeps paramList aligned with stmtList by index, and the
			// binding loop below then binds nothing.
			ArrayList param = new ArrayList();
			paramList.add(param);
		}
		
		for(int nStatementIndex = 0; nStatementIndex < stmtList.size(); nStatementIndex++){
			SQLiteStatement stmt = conn.prepare((String) stmtList.get(nStatementIndex));
			try{
				ArrayList param = (ArrayList) paramList.get(nStatementIndex);
				if(param.size() > 0){
					for(int nParam = 0; nParam < param.size(); nParam++){
						Object o = param.get(nParam);
						if(o.getClass().equals(Integer.class)){
							Integer i = (Integer) o;
							// Parameters are numbered from 1, and values of types other than these
							// four are skipped.
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(Long.class)){
							Long i = (Long) o;
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(Double.class)){
							Double i = (Double) o;
							stmt.bind(nParam+1, i);
						}
						else if(o.getClass().equals(String.class)){
							String i = (String) o;
							stmt.bind(nParam+1, i);
						}
					}
				}
				
				// The map is built fresh for each statement and filled from the first row, so the
				// column positions come from this query's own result. Names are lowercased so that
				// lookups such as transid match whatever case the SQL uses.
				HashMap columnIndex = new HashMap();
				while(stmt.step()) {
					// 处理字段列表
					if(columnIndex.size() == 0){
						for(int nColumn = 0; nColumn < stmt.columnCount(); nColumn++){
							String colName = stmt.getColumnName(nColumn);
							columnIndex.put(colName.toLowerCase(), nColumn);
						}
					}
					
					LSInOutTrans trans = new LSInOutTrans();
					
					if(!stmt.columnNull(((Integer) columnIndex.get("transid")).intValue())) {
						trans.setID(stmt.columnInt(((Integer)columnIndex.get("transid")).intValue()));
					}

					if(!stmt.columnNull(((Integer) columnIndex.get("categoryid")).intValue())) {
						trans.setCategoryID(stmt.columnInt(((Integer)columnIndex.get("categoryid")).intValue()));
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("structureid")).intValue())) {
						trans.setStructureID(stmt.columnInt(((Integer)columnIndex.get("structureid")).intValue()));
					}
					
					if(!stmt.columnNull(((Integer) columnIndex.get("amortizenumber")).intValue())) {
						trans.setAmortizeNumber(stmt
								.columnInt(((Integer)columnIndex.get("amortizenumber")).intValue()));
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("amortizefrequency")).intValue())) {
						trans.setAmortizeFrequency(stmt
								.columnInt(((Integer)columnIndex.get("amortizefrequency")).intValue()));
					}

					if(!stmt.columnNull(((Integer) columnIndex.get("shouldamount")).intValue())) {
						trans.setShouldAmount(stmt.columnDouble(((Integer)columnIndex.get("shouldamount")).intValue()));
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("amount")).intValue())) {
						trans.setAmount(stmt.columnDouble(((Integer)columnIndex.get("amount")).intValue()));
					}

					// transdate is read as text and parsed by DateFormatter. A string that parses
					// to null leaves the date unset.
					if(!stmt.columnNull(((Integer) columnIndex.get("transdate")).intValue())) {
						Date date = DateFormatter.getInstance().parseDateTime(
								stmt.columnString(((Integer) columnIndex.get("transdate")).intValue()));
						if(date != null){
							trans.setTransDate(date);
						}
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("balance")).intValue())) {
						trans.setBalance(stmt.columnDouble(((Integer)columnIndex.get("balance")).intValue()));
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("cc")).intValue())) {
						// Column cc fills the journal count, and md fills the max transaction
						// date, which is kept as the raw string.
						trans.setJournalCount(stmt.columnInt(((Integer)columnIndex.get("cc")).intValue()));
					}
					if(!stmt.columnNull(((Integer) columnIndex.get("md")).intValue())) {
						trans.setMaxTransDate(stmt.columnString(((Integer)columnIndex.get("md")).intValue()));
					}

					result.add(trans);
				}
				
			}
			catch(Exception ex){
				// On any failure mid-read, the rows decoded so far are returned rather than an
				// empty list, and finally still disposes the statement. A column missing from the
				// result reaches here as a NullPointerException on the first row.
				return result;
			}
			finally{
				stmt.dispose();
			}
			
		}

		return result;
	}

}
