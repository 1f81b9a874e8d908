/*
 * Reads and writes LSCategory rows of table mtCategory through sqlite4java's SQLiteQueue. Each
 * public method wraps its work in a task object, runs it with execute and blocks on complete for
 * the result. readCategories turns the rows of a statement into LSCategory objects. It uses a
 * static column-index map that all instances share and that is filled from the first row ever
 * read. getInstance returns a lazily created shared instance.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CategoryDao extends BaseDao {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static CategoryDao instance = null;

    // Column indexes by lower-cased column name, filled on the first read
    private static HashMap columnIndexes = new HashMap();
    public CategoryDao() {
        super();
        // Binds this DAO to table mtCategory through the inherited tableName field.
        tableName = "mtCategory";

    }
	
	/**
	 * Steps through every remaining row and appends one LSCategory per row to result. Every
	 * statement passed here must have the same column layout, because positions are cached. The
	 * id, name, type, issystem, memo, tag and seqno columns must all be present, or the map lookup
	 * yields null and unboxing throws. A NULL column keeps the constructor default for that field.
	 */
	static void readCategories(SQLiteStatement stmt, ArrayList result) throws SQLiteException{
		LSCategory category;
		while(stmt.step()){
            // Filled only while empty, i.e. on the first row of the first call; names are
            // lower-cased so the lookups below ignore the column names' case.
            if(columnIndexes.size() == 0){
                for(int i = 0; i < stmt.columnCount(); ++i){
                    String str = stmt.getColumnName(i);
                    columnIndexes.put(str.toLowerCase(), i);
                }
            }
            category = new LSCategory();
			if (! stmt.columnNull(((Integer)columnIndexes.get("id")).intValue()))
				category.setID(stmt.columnInt(((Integer)columnIndexes.get("id")).intValue()));
			if (! stmt.columnNull(((Integer)columnIndexes.get("name")).intValue()))
				category.setName(stmt.columnString(((Integer)columnIndexes.get("name")).intValue()));
			if (! stmt.columnNull(((Integer)columnIndexes.get("type")).intValue()))
				category.setType(LSeCategorySonType.find(stmt.columnInt(((Integer)columnIndexes.get("type")).intValue())));
			// Any non-zero integer is read as true.
			if (! stmt.columnNull(((Integer)columnIndexes.get("issystem")).intValue()))
				category.setIsSystem(stmt.columnInt(((Integer)columnIndexes.get("issystem")).intValue()) != 0);
			if (! stmt.columnNull(((Integer)columnIndexes.get("memo")).intValue()))
				category.setMemo(stmt.columnString(((Integer)columnIndexes.get("memo")).intValue()));
			if (! stmt.columnNull(((Integer)columnIndexes.get("tag")).intValue()))
				category.setTag(LSeCategoryMainType.find(stmt.columnInt(((Integer)columnIndexes.get("tag")).intValue())));
			if (! stmt.columnNull(((Integer)columnIndexes.get("seqno")).intValue()))
				category.setSeqNO(stmt.columnInt(((Integer)columnIndexes.get("seqno")).intValue()));
			result.add(category);
		}
	}

    public static CategoryDao getInstance(){
        if(instance == null){
            instance = new CategoryDao();
        }
        return instance;
    }
    /**
     * Returns the first category the by-key task yields, or null when nothing matches or db is
     * null.
     */
    public LSCategory findById(int id, SQLiteQueue db){
        ArrayList result = new ArrayList();
        if(db != null){
            CategoryGetByKeyTask task = new CategoryGetByKeyTask(this, id);
            task = (CategoryGetByKeyTask) db.execute(task);
            // complete waits for the queued job and returns its result, here a collection of
            // categories.
            result.addAll((Collection) task.complete());
        }
        return (result.size() > 0) ? (LSCategory) result.get(0) : null;
    }
    @Override
    public ArrayList query(SQLiteQueue db){
        ArrayList result = new ArrayList();
        if(db != null){
            CategoryListTask task = new CategoryListTask(this);
            task = (CategoryListTask)db.execute(task);
            result.addAll((Collection)task.complete());
        }
        return result;
    }
    @Override
    public boolean add(Object o, SQLiteQueue db){
        // Subclasses of LSCategory are rejected by this exact class match, and o must not be null
        // because getClass is called before db is checked.
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryAddTask task = new CategoryAddTask(this, o);
        task = (CategoryAddTask)db.execute(task);
        return ((Boolean)task.complete()).booleanValue();
    }
    /**
     * Runs CategoryUsedTask for the id and returns its boolean result; a null db gives false.
     */
    public boolean deleteById(int id, SQLiteQueue db){
        if(db == null)
            return false;
        CategoryUsedTask task = new CategoryUsedTask(this, id);
        task = (CategoryUsedTask)db.execute(task);
        return ((Boolean)task.complete()).booleanValue();
    }
    @Override
    public boolean modify(Object o, SQLiteQueue db){
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryModifyTask task = new CategoryModifyTask(this, o);
        task = (CategoryModifyTask)db.execute(task);
        return ((Boolean)task.complete()).booleanValue();
    }
    @Override
    public boolean remove(Object o, SQLiteQueue db){
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryRemoveTask task = new CategoryRemoveTask(this, o);
        task = (CategoryRemoveTask)db.execute(task);
        return ((Boolean)task.complete()).booleanValue();
    }
}
