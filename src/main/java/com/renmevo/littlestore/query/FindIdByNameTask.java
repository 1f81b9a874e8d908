/*
 * Looks up the ID of the record matching a name: getIdByName queues this job, which runs the
 * table's "GetByName" statement with the name bound as its only parameter and scans rows until it
 * meets a positive id. When it returns, the list holds exactly one element: that id, or a value of
 * 0 or less when no row qualifies or reading fails.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

class FindIdByNameTask extends SQLiteJob {
	final FlittingRecordDao owner;
	final String name;
	FindIdByNameTask(FlittingRecordDao owner, String name) {
		super();
		this.owner = owner;
		this.name = name;
	}
	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return queryIdByName(connection);
	}
	protected ArrayList queryIdByName(SQLiteConnection connection) throws SQLiteException {
		Integer id = 0;
		ArrayList result = new ArrayList();
		ArrayList sqlArray = new ArrayList();
		sqlArray.add( BaseDao.database.getString(owner.tableName, "GetByName")  );
		ArrayList paramsList = new ArrayList();
		ArrayList pValueList = new ArrayList();
		pValueList.add(name);
		paramsList.add(pValueList);
		for(int i=0; i<sqlArray.size(); i++) {
			SQLiteStatement stmt = connection.prepare( (String) sqlArray.get(i) );
			try {
				// 绑定SQL参数
				pValueList = (ArrayList) paramsList.get(i);
				if (pValueList.size()>0) {
					for(int index = 0; index<pValueList.size(); index++) {
						Object val = pValueList.get(index);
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
				// Column positions are mapped by lower-cased name on the first row, so the lookup
				// of "id" works whatever case the SQL uses for that column.
				HashMap columnIndexes = new HashMap();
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
					// A NULL or non-positive id keeps the scan going; e.g. rows with ids 0 then 7
					// stop at 7.
					if( id >0 ) 
						break;
				}
			} catch (Exception e) {
				// Unlike the other query tasks the list is not cleared here; id still holds the
				// last value read, which cannot be positive at this point, since a positive one
				// ends the loop.
				break;
			} finally {
				stmt.dispose();
			}
		}
		result.add(id);
		return result;
	}

}
