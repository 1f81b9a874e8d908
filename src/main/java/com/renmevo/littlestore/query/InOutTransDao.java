package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.o;
import com.almworks.sqlite4java.t;
import com.almworks.sqlite4java.w;
import com.renmevo.littlestore.bean.LSInOutTrans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class InOutTransDao extends BaseDao{

	/**
	 * 构造
	 */
	public InOutTransDao(){
		this.tableName = "mtIAETrans";
	}
	
	static void readTrans(w stmt, ArrayList list) throws SQLiteException{
		
		while(stmt.c()){
			
			if(columnIndex.size() == 0){
				for(int nColumn = 0; nColumn < stmt.f(); nColumn++){
					String columnName = stmt.g(nColumn);
					columnIndex.put(columnName.toLowerCase(), nColumn);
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
				trans.setAmortizeFrequency(stmt.c(((Integer)columnIndex.get("amortizefrequency")).intValue()));
			}

			if(!stmt.f(((Integer) columnIndex.get("shouldamount")).intValue())) {
				trans.setShouldAmount(stmt.d(((Integer)columnIndex.get("shouldamount")).intValue()));
			}
			if(!stmt.f(((Integer) columnIndex.get("amount")).intValue())) {
				trans.setAmount(stmt.d(((Integer)columnIndex.get("amount")).intValue()));
			}
			
			list.add(trans);
		}
		
	}
	
	public static InOutTransDao getInstance() {
		if (instance == null)
			instance = new InOutTransDao();
		return instance;
	}
	
	public LSInOutTrans getByKey(int transID, t executor){
		
		ArrayList result = new ArrayList();

		if(executor != null){
			o task = new GetTransByKeyTask(this, transID);
			result.addAll((Collection) executor.a(task).b());
		}
		
		return result.size() > 0 ? (LSInOutTrans)result.get(0) : null;
	}

	@Override
	public  boolean add(Object o, t executor){
		boolean bResult = false;

		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			o task = new InsertTransTask(this, o);
			bResult = ((Boolean) executor.a(task).b()).booleanValue();
		}
		return bResult;
	}

	@Override
	public  boolean modify(Object o, t executor){
		boolean bResult = false;

		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			o task = new UpdateTransTask(this, o);
			bResult = ((Boolean) executor.a(task).b()).booleanValue();
		}
		return bResult;
	}

	@Override
	public  boolean remove(Object o, t executor){
		boolean bResult = false;

		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			o task = new DeleteTransTask(this, o);
			bResult = ((Boolean) executor.a(task).b()).booleanValue();
		}
		return bResult;
	}
	
	public ArrayList getAll(t executor){
		ArrayList result = new ArrayList();
		if(executor != null){
			o task = new ListDivideTransTask(this);
			result.addAll((Collection) executor.a(task).b());
		}
		return result;
	}
	
	private static HashMap columnIndex = new HashMap();
	
	/**
	 * 唯一实例对象
	 */   
	private static InOutTransDao instance;
	
}
