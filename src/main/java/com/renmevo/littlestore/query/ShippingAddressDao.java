/*
 * Reads and writes shipping addresses in mtShippingAddress by queuing jobs on an SQLiteQueue. A
 * query job maps rows through readAddresses, and separate jobs handle save and delete. Each public
 * method returns an empty list or false without running anything when the queue is null. Otherwise
 * it blocks on complete() for the job's result.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSShippingAddress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ShippingAddressDao extends BaseDao{
	// Instance as SingletonPattern
	private static ShippingAddressDao instance;
	
	/**
	 * This column-name-to-index cache is shared by every call of readAddresses and is filled from
	 * the first row ever read. It is kept for the life of the class, so every result set mapped
	 * here must have the same column layout.
	 */
	private static HashMap columnIndexes = new HashMap();
	
	public ShippingAddressDao(){
		this.tableName = "mtShippingAddress";
	}	

	static void readAddresses(final SQLiteStatement statement, ArrayList addresses) throws SQLiteException {
		
		while(statement.step()){
			// Names are stored lower-cased, so a column "StructureID" is looked up as
			// "structureid". A result set lacking any of the five mapped columns yields a null
			// index, and unboxing it throws.
			if (columnIndexes.size() == 0) {
				for (int i=0; i<statement.columnCount(); i++) {
					String colName = statement.getColumnName(i);
					columnIndexes.put(colName.toLowerCase(), i);
				}
			}
			
			LSShippingAddress address = new LSShippingAddress();
			// Each field is set only when its column is not NULL, and otherwise the bean keeps its
			// default.
			if(!statement.columnNull(((Integer)columnIndexes.get("id")).intValue())) address.setID(statement.columnInt(((Integer)columnIndexes.get("id")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("title")).intValue())) address.setTitle(statement.columnString(((Integer)columnIndexes.get("title")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("address")).intValue())) address.setAddress(statement.columnString(((Integer)columnIndexes.get("address")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("phone")).intValue())) address.setPhone(statement.columnString(((Integer)columnIndexes.get("phone")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("structureid")).intValue())) address.setStructureID(statement.columnInt(((Integer)columnIndexes.get("structureid")).intValue()));
			
			addresses.add(address);
		}
	}
	
	public static ShippingAddressDao getInstance(){
		if(instance == null){
			instance = new ShippingAddressDao();
		}
		return instance;
	}

	public ArrayList getAddressesByCustomer(int customerId, SQLiteQueue transaction){
		ArrayList returnData = new ArrayList();
		
		if(transaction != null){
			returnData.addAll((Collection) transaction.execute(new ShippingAddressQuery(this, customerId)).complete());
		}
		
		return returnData;		
	}
	
	@Override
	public boolean add(Object newModel, SQLiteQueue transaction) {
		boolean retVal;
		
		// Only an object whose class is exactly LSShippingAddress is accepted, not a subclass, and
		// a null argument throws on getClass.
		if(LSShippingAddress.class.equals(newModel.getClass()) && transaction != null){
			retVal = (Boolean) transaction.execute(new ShippingAddressSave(this, newModel)).complete();
		}else{
			retVal = false;
		}
		
		return retVal;
	}
	
	@Override
	public boolean remove(Object obj2remove, SQLiteQueue transaction) {
		boolean retVal;
		
		// Uses the same exact-class check as add, so the delete job can cast without checking.
		if(LSShippingAddress.class.equals(obj2remove.getClass()) && transaction != null){
			retVal = (Boolean) transaction.execute(new ShippingAddressDelete(this, obj2remove)).complete();
		}else{
			retVal = false;
		}
		
		return retVal;
	}
}
