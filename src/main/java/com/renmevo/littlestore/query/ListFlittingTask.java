/*
 * Lists flitting transactions in a date range matching a keyword, in the form shown in transaction
 * lists: listTransactions queues this job, which runs the same "fqFlitting" statement and
 * parameters as the stock listing but keeps only distinct goods IDs and the storages goods leave
 * from. Rows sharing an id are folded into one LSListTransactionRecordForFlitting, in first-seen
 * order. An empty list comes back when binding or reading fails.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ListFlittingTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final Date startDate;
	final Date endDate;
	final String keyword;
	ListFlittingTask(FlittingRecordDao owner, Date startDate, Date endDate, String keyword) {
		super();
		this.owner = owner;
		this.startDate = startDate;
		this.endDate = endDate;
		this.keyword = keyword;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryTransactions(connection);
	}
	protected ArrayList queryTransactions(SQLiteConnection connection) throws SQLiteException {
		ArrayList result = new ArrayList();
		ArrayList sqlArray = new ArrayList(); 
		sqlArray.add( BaseDao.database.getString( owner.tableName, "fqFlitting") );
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = new ArrayList();
		pValueList.add( DateFormatter.getInstance().formatDateTime(startDate) );
		pValueList.add( DateFormatter.getInstance().formatDateTime(endDate) );
		// A null keyword fails here; parameters are the dates as DateFormatter text, the keyword
		// length, then the keyword wrapped in % four times, e.g. "ab" gives "%ab%", matching the
		// placeholders in "fqFlitting" by position.
		int keywordLength = keyword.length();
		pValueList.add( (Integer)keywordLength );
		pValueList.add( String.format("%%%s%%", keyword) );
		pValueList.add( String.format("%%%s%%", keyword) );
		pValueList.add( String.format("%%%s%%", keyword) );
		pValueList.add( String.format("%%%s%%", keyword) );
		paramsList.add(pValueList);
		for(int i=0; i<sqlArray.size(); i++) {
			SQLiteStatement stmt = connection.prepare( (String) sqlArray.get(i) );
			try {
				// 绑定SQL参数
				pValueList = (ArrayList) paramsList.get(i);
				if (pValueList.size()>0) {
					for(int index = 0; index<pValueList.size(); index++) {
						Object val = pValueList.get(index);
						// Values bind by exact class; one of any other class leaves its
						// placeholder unbound, and a null one throws, which empties the result.
						if (val.getClass().equals(Integer.class)) {
							stmt.bind(index + 1, (Integer) val);
						}
						else if (val.getClass().equals(Long.class)) {
							stmt.bind(index + 1, (Long) val);
						}
						else if (val.getClass().equals(Double.class)) {
							stmt.bind(index + 1, (Double) val);
						}
						else if (val.getClass().equals(String.class)) {
							stmt.bind(index + 1, (String) val);
						}
					}
				}
				// columnIndexes is local here, rebuilt from the first row of this statement,
				// unlike the shared cache in FlittingRecordDao.
				HashMap columnIndexes = new HashMap();
				HashMap records = new HashMap();
				int id = 0;
				while( stmt.step() ) {
					// 第一次读取时，将需要获取的字段在结果集中所在的索引记录下来，以提高大批量读取的性能
					if( columnIndexes.size()==0 ) {
						for(int index=0; index<stmt.columnCount(); index++) {
							String columnName = stmt.getColumnName(index);
							columnIndexes.put(columnName.toLowerCase(), index);
						}
					}
					if (stmt.columnNull( (Integer) columnIndexes.get("id") ) == false) {
						id = stmt.columnInt( (Integer) columnIndexes.get("id") );
					}
					LSListTransactionRecordForFlitting flittingRecord = null;
					if( records.containsKey(id) ) {
						flittingRecord = (LSListTransactionRecordForFlitting) records.get(id);
					}
					else {
						// Order key, storage and date come from the first row of each id; unlike
						// the stock listing, memo is not read.
						flittingRecord = new LSListTransactionRecordForFlitting();
						flittingRecord.setID(id);
						// property OrderKey: String 
						if (stmt.columnNull( (Integer) columnIndexes.get("orderkey") ) == false) {
							flittingRecord.setOrderKey( stmt.columnString((Integer) columnIndexes.get("orderkey")) );
						}
						// property InStorage: int 
						if (stmt.columnNull( (Integer) columnIndexes.get("instorage") ) == false) {
							flittingRecord.setInStorageID( stmt.columnInt( (Integer) columnIndexes.get("instorage")) );
						}
						// property TransDate: Date 
						if (stmt.columnNull( (Integer) columnIndexes.get("transdate") ) == false) {
							Date valObj = DateFormatter.getInstance().parseDateTime( stmt.columnString( (Integer) columnIndexes.get("transdate")) );
							if( valObj!=null ) {
								flittingRecord.setTransDate(valObj);
							}
						}
						// Non-positive ids are tracked in records but never returned.
						if( flittingRecord.getID()>0 )
							result.add(flittingRecord);
						records.put(id, flittingRecord);
					}
					if( stmt.columnNull( (Integer) columnIndexes.get("goodsid") ) == false ) {
						int goodsID = stmt.columnInt( (Integer) columnIndexes.get("goodsid") );
						// getDict stops duplicates, so a goods ID on several rows of one
						// transaction appears once in getGoodsList, e.g. rows with goods 5, 5, 9
						// give [5, 9].
						if( !flittingRecord.getDict().containsKey(goodsID) ) {
							flittingRecord.getGoodsList().add(goodsID);
							flittingRecord.getDict().put(goodsID, goodsID);
						}
					}
					double qty = 0;
					if( stmt.columnNull( (Integer) columnIndexes.get("quantity") ) == false ) {
						qty = stmt.columnDouble( (Integer) columnIndexes.get("quantity") );
					}
					// Only rows with a negative quantity, i.e. goods leaving a storage, add that
					// storage; keying the map by the ID itself keeps each storage once.
					if( stmt.columnNull( (Integer) columnIndexes.get("storageid") ) == false && qty < 0.0 ) {
						// 复用id保存出库仓库ID
						id = stmt.columnInt( (Integer) columnIndexes.get("storageid") );
						flittingRecord.getOutStorageDict().put(id, id);
					}
				}
			} catch (Exception e) {
				result.clear();
				break;
			} finally {
				// The statement is released in every outcome, after success or a caught failure.
				stmt.dispose();
			}
		}
		return result;
	}
}
