/*
 * Data access for fixed assets. Each public method checks its inputs, wraps the work in one of the
 * FixedAssets job classes, runs it on the given SQLiteQueue and blocks on complete() for the
 * result. readRows is the row mapper that both reading jobs pass their prepared statement to, and
 * it keeps a static cache of column positions that lasts across all calls. A null queue makes each
 * method return false, null or an empty list without touching the database.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSFixedAssets;

import java.util.ArrayList;
import java.util.HashMap;

public class FixedAssetsDao extends BaseDao {
	
	/**
	 * Maps lower-cased column names to positions. It is filled from the first row ever read and
	 * never reset, so GetList and GetByKey must return id and name at the same positions.
	 */
	private static HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();
	/**
	 * Steps the statement to its end and appends one LSFixedAssets per row, with id and name set
	 * when they are not NULL; other columns are ignored. If the id or name column is missing, the
	 * index lookup gives null, unboxing it throws NullPointerException, and the calling job
	 * catches that.
	 */
	static void readRows(SQLiteStatement st, ArrayList<LSFixedAssets> filled) throws SQLiteException{
		while(st.step()){
			// Column positions are looked up once and cached for later rows.
			if(columnIndexes.size() == 0){
				for(int i = 0; i < st.columnCount(); i++){
					String columnName = st.getColumnName(i);
					columnIndexes.put(columnName.toLowerCase(), i);
				}
			}

			LSFixedAssets fixedAssets = new LSFixedAssets();
			// NULL columns are skipped, leaving the bean's own default for that field.
			if(!st.columnNull(columnIndexes.get("id"))){
				fixedAssets.setID(st.columnInt(columnIndexes.get("id")));
			}
			if(!st.columnNull(columnIndexes.get("name"))){
				fixedAssets.setName(st.columnString(columnIndexes.get("name")));
			}

			filled.add(fixedAssets);
		}
	}
	
	private static FixedAssetsDao instance;
	/**
	 * Creates one shared instance on the first call and returns it afterwards; the public
	 * constructor still allows other instances.
	 */
	public static FixedAssetsDao getInstance(){
		if(instance == null)
			instance = new FixedAssetsDao();
		return instance;
	}
	
	public FixedAssetsDao(){
		// Selects the mtFixedAssets section of BaseDao.database for every job this DAO builds.
		tableName = "mtFixedAssets";
	}

	/**
	 * @param dbQueue A dbQueue to query database on
	 * @return true if the fixed asset is used, false if not.
	 */
	public boolean isUsed(int id, SQLiteQueue dbQueue){
		// Without a queue this returns false, the same answer as an unused asset, whereas a failed
		// query inside the job answers true.
		if(dbQueue == null)
			return false;

		FixedAssetsUsedTask task = new FixedAssetsUsedTask(this, id);
		return dbQueue.execute(task).complete();
	}
	
	public LSFixedAssets getById(int id, SQLiteQueue dbQueue){
		ArrayList<LSFixedAssets> result = new ArrayList<LSFixedAssets>();
		if(dbQueue != null){
			FixedAssetsGetByKeyTask task = new FixedAssetsGetByKeyTask(this, id);
			result.addAll(dbQueue.execute(task).complete());
		}
		// Returns the first row, or null when the queue is null, no row matches the id, or the
		// read failed.
		return result.size() > 0 ? (LSFixedAssets)result.get(0) : null;
	}
	
	@Override
	public boolean add(Object entity, SQLiteQueue dbQueue){
		// The class must match exactly, so subclasses are refused, and a null entity throws at
		// getClass. The unbraced nested ifs fall through to false for a wrong class or a null
		// queue.
		if(LSFixedAssets.class.equals(entity.getClass()))
			if(dbQueue != null){
				FixedAssetsAddTask task = new FixedAssetsAddTask(this, entity);
				return (Boolean) dbQueue.execute(task).complete();
			}
		return false;
	}

	@Override
	public boolean modify(Object entity, SQLiteQueue dbQueue){
		// Same class and queue checks as add.
		if(LSFixedAssets.class.equals(entity.getClass()))
			if(dbQueue != null){
				FixedAssetsModifyTask task = new FixedAssetsModifyTask(this, entity);
				return (Boolean) dbQueue.execute(task).complete();
			}
		return false;
	}

	@Override
	public boolean remove(Object entity, SQLiteQueue dbQueue){
		if(LSFixedAssets.class.equals(entity.getClass()))
			if(dbQueue != null){
				FixedAssetsRemoveTask task = new FixedAssetsRemoveTask(this, entity);
				return (Boolean) dbQueue.execute(task).complete();
			}
		return false;
	}
	
	@Override
	public ArrayList query(SQLiteQueue dbQueue){
		// Returns a raw list of LSFixedAssets, which is empty for a null queue, no rows, or a
		// failed read.
		ArrayList<LSFixedAssets> result = new ArrayList<LSFixedAssets>();
		if(dbQueue != null){
			FixedAssetsListTask task = new FixedAssetsListTask(this);
			result.addAll(dbQueue.execute(task).complete());
		}
		return result;
	}
}
