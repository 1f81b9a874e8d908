package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.g;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.w;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInOutTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ListDivideTransTask extends o{
	
	final InOutTransDao owner;
	
	ListDivideTransTask(InOutTransDao dao){
		this.owner = dao;
	}

	@Override
	protected Object a(g conn) throws SQLiteException {
		return queryDivideList(conn);
	}
	
	protected ArrayList queryDivideList(g conn) throws SQLiteException{
		
		ArrayList result = new ArrayList();

		ArrayList stmtList = new ArrayList();
		
		// 准备sql语句
		stmtList.add(BaseDao.sqlLookup.lookup(owner.tableName, "DivideList"));
		
		// 准备参数列表
		ArrayList paramList = new ArrayList();
		{
			ArrayList param = new ArrayList();
			paramList.add(param);
		}
		
		for(int nStatementIndex = 0; nStatementIndex < stmtList.size(); nStatementIndex++){
			w stmt = conn.b((String) stmtList.get(nStatementIndex));
			try{
				ArrayList param = (ArrayList) paramList.get(nStatementIndex);
				if(param.size() > 0){
					for(int nParam = 0; nParam < param.size(); nParam++){
						Object o = param.get(nParam);
						if(o.getClass().equals(Integer.class)){
							Integer i = (Integer) o;
							stmt.a(nParam+1, i);
						}
						else if(o.getClass().equals(Long.class)){
							Long i = (Long) o;
							stmt.a(nParam+1, i);
						}
						else if(o.getClass().equals(Double.class)){
							Double i = (Double) o;
							stmt.a(nParam+1, i);
						}
						else if(o.getClass().equals(String.class)){
							String i = (String) o;
							stmt.a(nParam+1, i);
						}
					}
				}
				
				HashMap columnIndex = new HashMap();
				while(stmt.c()) {
					// 处理字段列表
					if(columnIndex.size() == 0){
						for(int nColumn = 0; nColumn < stmt.f(); nColumn++){
							String colName = stmt.g(nColumn);
							columnIndex.put(colName.toLowerCase(), nColumn);
						}
					}
					
					LSInOutTrans trans = new LSInOutTrans();
					
					if(!stmt.f(((Integer) columnIndex.get("transid")).intValue())) {
						trans.setID(stmt.c(((Integer)columnIndex.get("transid")).intValue()));
					}

					if(!stmt.f(((Integer) columnIndex.get("categoryid")).intValue())) {
						trans.setCategoryID(stmt.c(((Integer)columnIndex.get("categoryid")).intValue()));
					}
					if(!stmt.f(((Integer) columnIndex.get("structureid")).intValue())) {
						trans.setStructureID(stmt.c(((Integer)columnIndex.get("structureid")).intValue()));
					}
					
					if(!stmt.f(((Integer) columnIndex.get("amortizenumber")).intValue())) {
						trans.setAmortizeNumber(stmt
								.c(((Integer)columnIndex.get("amortizenumber")).intValue()));
					}
					if(!stmt.f(((Integer) columnIndex.get("amortizefrequency")).intValue())) {
						trans.setAmortizeFrequency(stmt
								.c(((Integer)columnIndex.get("amortizefrequency")).intValue()));
					}

					if(!stmt.f(((Integer) columnIndex.get("shouldamount")).intValue())) {
						trans.setShouldAmount(stmt.d(((Integer)columnIndex.get("shouldamount")).intValue()));
					}
					if(!stmt.f(((Integer) columnIndex.get("amount")).intValue())) {
						trans.setAmount(stmt.d(((Integer)columnIndex.get("amount")).intValue()));
					}

					if(!stmt.f(((Integer) columnIndex.get("transdate")).intValue())) {
						Date date = DateFormatter.getInstance().parseDateTime(
								stmt.b(((Integer) columnIndex.get("transdate")).intValue()));
						if(date != null){
							trans.setTransDate(date);
						}
					}
					if(!stmt.f(((Integer) columnIndex.get("balance")).intValue())) {
						trans.setBalance(stmt.d(((Integer)columnIndex.get("balance")).intValue()));
					}
					if(!stmt.f(((Integer) columnIndex.get("cc")).intValue())) {
						trans.setJournalCount(stmt.c(((Integer)columnIndex.get("cc")).intValue()));
					}
					if(!stmt.f(((Integer) columnIndex.get("md")).intValue())) {
						trans.setMaxTransDate(stmt.b(((Integer)columnIndex.get("md")).intValue()));
					}

					result.add(trans);
				}
				
			}
			catch(Exception ex){
				return result;
			}
			finally{
				stmt.b();
			}
			
		}

		return result;
	}

}
