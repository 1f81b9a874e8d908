/*
 * Reads and writes stock lines stored in mtPreOrderDetail, keyed by transaction ID. The public
 * methods queue StockQuery, StockSave or StockDelete jobs on the given SQLiteQueue and block on
 * complete(). readStocks is the row mapper that StockQuery calls with its prepared statement. A
 * null queue makes each public method return an empty list or false without touching the database.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInvoicingStock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class StockDao extends BaseDao{
	// Instance as SingletonPattern
	private static StockDao instance;
	
	/**
	 * This column cache is private to this class and separate from ShippingAddressDao's. It is
	 * filled from the first row ever read and reused for every later call, so each result set read
	 * here must keep the same columns.
	 */
	private static HashMap columnIndexes = new HashMap();
	
	public StockDao(){
		this.tableName = "mtPreOrderDetail";
	}

	static void readStocks(final SQLiteStatement statement, ArrayList stocks) throws SQLiteException {
		
		while(statement.step()){
			// Names are stored lower-cased. A result lacking any of the ten mapped columns gives a
			// null index, and unboxing it throws.
			if (columnIndexes.size() == 0) {
				for (int i=0; i<statement.columnCount(); i++) {
					String colName = statement.getColumnName(i);
					columnIndexes.put(colName.toLowerCase(), i);
				}
			}
			
			LSInvoicingStock stock = new LSInvoicingStock();
			if(!statement.columnNull(((Integer)columnIndexes.get("goodsid")).intValue())) stock.setGoodsID(statement.columnInt(((Integer)columnIndexes.get("goodsid")).intValue()));
			// The stockdate text is parsed by parseDateTime, and a null parse result leaves the
			// bean's date unchanged rather than setting null.
			if(!statement.columnNull(((Integer)columnIndexes.get("stockdate")).intValue())){
				Date tempDate = DateFormatter.getInstance().parseDateTime(statement.columnString(((Integer)columnIndexes.get("stockdate")).intValue()));
				if(tempDate != null) stock.setStockDate(tempDate);
			}
			if(!statement.columnNull(((Integer)columnIndexes.get("transid")).intValue())) stock.setTransID(statement.columnInt(((Integer)columnIndexes.get("transid")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("quantity")).intValue())) stock.setQuantity(statement.columnDouble(((Integer)columnIndexes.get("quantity")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("price")).intValue())) stock.setPrice(statement.columnDouble(((Integer)columnIndexes.get("price")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("discount")).intValue())) stock.setDiscount(statement.columnDouble(((Integer)columnIndexes.get("discount")).intValue()));
			// The changevalue column fills the bean's stock count field.
			if(!statement.columnNull(((Integer)columnIndexes.get("changevalue")).intValue())) stock.setStockCount(statement.columnDouble(((Integer)columnIndexes.get("changevalue")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("costs")).intValue())) stock.setCosts(statement.columnDouble(((Integer)columnIndexes.get("costs")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("storageid")).intValue())) stock.setStorageID(statement.columnInt(((Integer)columnIndexes.get("storageid")).intValue()));
			if(!statement.columnNull(((Integer)columnIndexes.get("id")).intValue())) stock.setID(statement.columnInt(((Integer)columnIndexes.get("id")).intValue()));
			
			stocks.add(stock);
		}
	}
	
	public static StockDao getInstance(){
		if(instance == null){
			instance = new StockDao();
		}
		return instance;
	}

	public ArrayList getStocksByTransId(Integer transId, SQLiteQueue transaction){
		ArrayList returnData = new ArrayList();
		
		if(transaction != null){
			returnData.addAll((Collection) transaction.execute(new StockQuery(this, transId)).complete());
		}
		
		return returnData;		
	}

	@Override
	public boolean add(Object newModel, SQLiteQueue transaction) {
		boolean retVal;
		
		// add accepts only an object whose class is exactly LSInvoicingStock, so StockSave's cast
		// holds. A null argument throws on getClass.
		if(LSInvoicingStock.class.equals(newModel.getClass()) && transaction != null){
			retVal = (Boolean) transaction.execute(new StockSave(this, newModel)).complete();
		}else{
			retVal = false;
		}
		
		return retVal;
	}
	
	@Override
	public boolean remove(Object obj2remove, SQLiteQueue transaction) {
		boolean retVal;
		
		// remove accepts any non-null object. StockDelete takes the transaction ID from an
		// LSInvoicingStock or an LSTransaction and binds 0 for anything else.
		if(obj2remove != null && transaction != null){
			retVal = (Boolean) transaction.execute(new StockDelete(this, obj2remove)).complete();
		}else{
			retVal = false;
		}
		
		return retVal;
	}
}
