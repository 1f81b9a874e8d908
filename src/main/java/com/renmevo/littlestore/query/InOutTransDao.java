/*
 * Data access for the mtIAETrans table, exposed as a lazily created singleton. Each public
 * operation wraps its work in a job (insert, update, delete, key lookup or list), hands it to the
 * given SQLiteQueue and blocks on complete() for the result, so the SQL runs on the queue's
 * thread. A null queue makes each operation return false, null or an empty list. readTrans decodes
 * the rows for the key lookup and shares a static column-position map across calls.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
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
	
	/**
	 * Steps through every row of stmt and appends one LSInOutTrans per row to list. A NULL column
	 * leaves the matching field at its default.
	 */
	static void readTrans(SQLiteStatement stmt, ArrayList list) throws SQLiteException{
		
		while(stmt.step()){
			
			// The map is filled only while it is empty, so the positions found on the first row
			// ever read are reused by every later call. For example, columns TransID and
			// CategoryID map transid to 0 and categoryid to 1. A column absent from the map yields
			// null and a NullPointerException on intValue.
			if(columnIndex.size() == 0){
				for(int nColumn = 0; nColumn < stmt.columnCount(); nColumn++){
					String columnName = stmt.getColumnName(nColumn);
					columnIndex.put(columnName.toLowerCase(), nColumn);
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
				trans.setAmortizeFrequency(stmt.columnInt(((Integer)columnIndex.get("amortizefrequency")).intValue()));
			}

			if(!stmt.columnNull(((Integer) columnIndex.get("shouldamount")).intValue())) {
				trans.setShouldAmount(stmt.columnDouble(((Integer)columnIndex.get("shouldamount")).intValue()));
			}
			if(!stmt.columnNull(((Integer) columnIndex.get("amount")).intValue())) {
				trans.setAmount(stmt.columnDouble(((Integer)columnIndex.get("amount")).intValue()));
			}
			
			list.add(trans);
		}
		
	}
	
	public static InOutTransDao getInstance() {
		if (instance == null)
			instance = new InOutTransDao();
		return instance;
	}
	
	public LSInOutTrans getByKey(int transID, SQLiteQueue executor){
		
		ArrayList result = new ArrayList();

		if(executor != null){
			SQLiteJob task = new GetTransByKeyTask(this, transID);
			result.addAll((Collection) executor.execute(task).complete());
		}
		
		// Only the first row is returned, and no row, or a null queue, gives null.
		return result.size() > 0 ? (LSInOutTrans)result.get(0) : null;
	}

	@Override
	public  boolean add(Object o, SQLiteQueue executor){
		boolean bResult = false;

		// The class must equal LSInOutTrans exactly, so subclasses are refused. A null o throws
		// NullPointerException from getClass.
		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			SQLiteJob task = new InsertTransTask(this, o);
			// complete() blocks until the queue has run the job and yields the value its job
			// method returned.
			bResult = ((Boolean) executor.execute(task).complete()).booleanValue();
		}
		return bResult;
	}

	@Override
	public  boolean modify(Object o, SQLiteQueue executor){
		boolean bResult = false;

		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			SQLiteJob task = new UpdateTransTask(this, o);
			bResult = ((Boolean) executor.execute(task).complete()).booleanValue();
		}
		return bResult;
	}

	@Override
	public  boolean remove(Object o, SQLiteQueue executor){
		boolean bResult = false;

		if (LSInOutTrans.class.equals(o.getClass()) && executor != null){
			SQLiteJob task = new DeleteTransTask(this, o);
			bResult = ((Boolean) executor.execute(task).complete()).booleanValue();
		}
		return bResult;
	}
	
	public ArrayList getAll(SQLiteQueue executor){
		ArrayList result = new ArrayList();
		if(executor != null){
			SQLiteJob task = new ListDivideTransTask(this);
			result.addAll((Collection) executor.execute(task).complete());
		}
		return result;
	}
	
	private static HashMap columnIndex = new HashMap();
	
	/**
	 * 唯一实例对象
	 */   
	private static InOutTransDao instance;
	
}
