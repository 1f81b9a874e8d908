/*
 * Data access for flitting records in the mtFlittingRecord table, reached through a lazily created
 * shared instance. Each data method wraps its arguments in a job class from this package, runs it
 * on the given SQLiteQueue and blocks on complete() for the result, so the SQL runs on the queue's
 * own thread. A null queue makes every data method return an empty or default value without
 * touching the database. readRecords is the shared row-to-bean mapper used by the by-ID lookup.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class FlittingRecordDao extends BaseDao {
	private static FlittingRecordDao instance;

	public FlittingRecordDao() {
		super();
		this.tableName = "mtFlittingRecord";
	}

	/**
	 * Column-name-to-index cache shared by every readRecords call across all instances; it is
	 * filled from the first result set ever read and never rebuilt, so every statement read
	 * through readRecords must return its columns in that same order.
	 */
	private static HashMap columnIndexes = new HashMap();

	/**
	 * 读取数据结果集记录，转换成实体类并添加到目标列表中
	 * @param stmt
	 * @param targetList
	 * @throws SQLiteException
	 */
	static void readRecords(SQLiteStatement stmt, ArrayList targetList) throws SQLiteException {
		while( stmt.step() ) {
			// 第一次读取时，将需要获取的字段在结果集中所在的索引记录下来，以提高大批量读取的性能
			if( columnIndexes.size()==0 ) {
				for(int index=0; index<stmt.columnCount(); index++) {
					String columnName = stmt.getColumnName(index);
					columnIndexes.put(columnName.toLowerCase(), index);
				}
			}
			// Columns that are NULL leave the bean's field at its default, and a ctime that parses
			// to null is skipped the same way.
			LSFlittingRecord obj = new LSFlittingRecord();
			// property ID: int 
			if (stmt.columnNull( (Integer) columnIndexes.get("id") ) == false) {
				obj.setID( stmt.columnInt((Integer) columnIndexes.get("id")) );
			}
			// property OrderKey: String 
			if (stmt.columnNull( (Integer) columnIndexes.get("orderkey") ) == false) {
				obj.setOrderKey( stmt.columnString((Integer) columnIndexes.get("orderkey")) );
			}
			// property InStorage: int 
			if (stmt.columnNull( (Integer) columnIndexes.get("instorage") ) == false) {
				obj.setInStorage( stmt.columnInt((Integer) columnIndexes.get("instorage")) );
			}
			// property Ctime: Date 
			if (stmt.columnNull( (Integer) columnIndexes.get("ctime") ) == false) {
				Date valObj = DateFormatter.getInstance().parseDateTime(stmt.columnString((Integer) columnIndexes.get("ctime")));
				if( valObj!=null ) {
					obj.setCtime(valObj);
				}
			}
			// property Memo: String 
			if (stmt.columnNull( (Integer) columnIndexes.get("memo") ) == false) {
				obj.setMemo( stmt.columnString((Integer) columnIndexes.get("memo")) );
			}
			targetList.add(obj);
		}
	}
	public static FlittingRecordDao getInstance() {
		// The instance is built on the first call and reused on every later one.
		if( instance ==null ) {
			instance = new FlittingRecordDao();
		}
		return instance;
	}

	/**
	 * 按照主键ID读取某个指定的FlittingRecord实体
	 * @param sid  主键ID
	 * @return FlittingRecord实体
	 */
	public LSFlittingRecord findById(int sid, SQLiteQueue connection) {
		LSFlittingRecord obj = null;
		ArrayList result = new ArrayList();
		if (connection != null) {
			// complete() waits until the queue thread has run the job and returns its list; only
			// the first matching record is kept, and null is returned when there is none.
			result.addAll((Collection) connection.execute( new FindByIdTask(this, sid)   ).complete());
			if( result.size()>0 ) obj = (LSFlittingRecord) result.get(0);
		}
		return obj;
	}
	
	/**
	 * 获取调拨交易记录列表
	 * @param startDate 查询开始时间
	 * @param endDate 查询结束时间
	 * @param keyword 查询关键字
	 * @return LSListTransactionRecordForFlitting列表
	 */
	@SuppressWarnings("unchecked")
	public ArrayList listTransactions(Date startDate, Date endDate, String keyword, SQLiteQueue connection)
	{
		ArrayList result = new ArrayList();
		if (connection != null) {
			result.addAll((Collection) connection.execute( new ListFlittingTask(this, startDate, endDate, keyword)   ).complete());
		}
		return result;
	}
	
	@Override
	public boolean add(Object obj, SQLiteQueue connection) {
		// The exact class must be LSFlittingRecord, so subclasses are rejected here while remove
		// accepts them through instanceof; obj must not be null.
		if( LSFlittingRecord.class.equals(obj.getClass())
			&& connection != null ) {
			return (boolean) connection.execute( new InsertFlittingTask(this, obj)   ).complete();
		}
		return false;
	}
	
	/**根据名称返回Id字段，如果不存在，返回0
	 * @param name 名称
	 * @return id 如果不存在，返回0
	 */
	public Integer getIdByName(String name, SQLiteQueue connection)  {
		// 0 doubles as the not-found value, so a stored id of 0 is reported the same as a missing
		// name.
		Integer result = 0;
		ArrayList rs = new ArrayList();
		if (connection != null) {
			rs.addAll((Collection) connection.execute( new FindIdByNameTask(this, name)   ).complete());
			if( rs.size()>0 ) {
				result = (Integer) rs.get(0);
			}
		}
		return result;
	}

	/**
	 * 获取调拨交易记录列表，每条记录附带出库商品的库存明细
	 */
	public ArrayList listStocks(Date startDate, Date endDate, String keyword, SQLiteQueue connection) {
		ArrayList result = new ArrayList();
		if (connection != null) {
			result.addAll((Collection) connection.execute( new ListFlittingStockTask(this, startDate, endDate, keyword)   ).complete());
		}
		return result;
	}
	
	@Override
	public boolean modify(Object obj, SQLiteQueue connection) {
		if( LSFlittingRecord.class.equals(obj.getClass())
			&& connection != null ) {
			return (boolean) connection.execute( new UpdateFlittingTask(this, obj)   ).complete();
		}
		return false;
	}

	@Override
	public boolean remove(Object obj, SQLiteQueue connection) {
		boolean success = false;
		if( obj !=null
			 && obj instanceof LSFlittingRecord
			 && connection!=null ) {
			return (boolean) connection.execute( new DeleteFlittingTask(this, obj)   ).complete();
		}
		return success;
	}

	@SuppressWarnings("unchecked")
	public Integer getMaxId(SQLiteQueue connection) {
		ArrayList rs = new ArrayList();
		if (connection != null) {
			rs.addAll((Collection) connection.execute( new MaxIdTask(this)   ).complete());
		}
		// With no non-NULL value from the MaxID query, or an empty result, 0 is returned.
		return rs.size()>0 ? (Integer)rs.get(0) : 0;
	}
}
