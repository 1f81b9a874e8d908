package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.t;
import com.almworks.sqlite4java.w;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CategoryDao extends BaseDao {

	private static CategoryDao instance = null;

    // Column indexes by lower-cased column name, filled on the first read
    private static HashMap columnIndexes = new HashMap();
    public CategoryDao() {
        super();
        tableName = "mtCategory";

    }
	
	private static void readCategories(w stmt, ArrayList result) throws SQLiteException{
		LSCategory category;
		while(stmt.c()){
            if(columnIndexes.size() == 0){
                for(int i = 0; i < stmt.f(); ++i){
                    String str = stmt.g(i);
                    columnIndexes.put(str.toLowerCase(), i);
                }
            }
            category = new LSCategory();
			if (! stmt.f(((Integer)columnIndexes.get("id")).intValue()))
				category.setID(stmt.c(((Integer)columnIndexes.get("id")).intValue()));
			if (! stmt.f(((Integer)columnIndexes.get("name")).intValue()))
				category.setName(stmt.b(((Integer)columnIndexes.get("name")).intValue()));
			if (! stmt.f(((Integer)columnIndexes.get("type")).intValue()))
				category.setType(LSeCategorySonType.find(stmt.c(((Integer)columnIndexes.get("type")).intValue())));
			if (! stmt.f(((Integer)columnIndexes.get("issystem")).intValue()))
				category.setIsSystem(stmt.c(((Integer)columnIndexes.get("issystem")).intValue()) != 0);
			if (! stmt.f(((Integer)columnIndexes.get("memo")).intValue()))
				category.setMemo(stmt.b(((Integer)columnIndexes.get("memo")).intValue()));
			if (! stmt.f(((Integer)columnIndexes.get("tag")).intValue()))
				category.setTag(LSeCategoryMainType.find(stmt.c(((Integer)columnIndexes.get("tag")).intValue())));
			if (! stmt.f(((Integer)columnIndexes.get("seqno")).intValue()))
				category.setSeqNO(stmt.c(((Integer)columnIndexes.get("seqno")).intValue()));
			result.add(category);
		}
	}

    public static CategoryDao getInstance(){
        if(instance == null){
            instance = new CategoryDao();
        }
        return instance;
    }
    public LSCategory findById(int id, t db){
        ArrayList result = new ArrayList();
        if(db != null){
            CategoryGetByKeyTask task = new CategoryGetByKeyTask(this, id);
            task = (CategoryGetByKeyTask) db.a(task);
            result.addAll((Collection) task.b());
        }
        return (result.size() > 0) ? (LSCategory) result.get(0) : null;
    }
    @Override
    public ArrayList query(t db){
        ArrayList result = new ArrayList();
        if(db != null){
            CategoryListTask task = new CategoryListTask(this);
            task = (CategoryListTask)db.a(task);
            result.addAll((Collection)task.b());
        }
        return result;
    }
    @Override
    public boolean add(Object o, t db){
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryAddTask task = new CategoryAddTask(this, o);
        task = (CategoryAddTask)db.a(task);
        return ((Boolean)task.b()).booleanValue();
    }
    public boolean deleteById(int id, t db){
        if(db == null)
            return false;
        CategoryUsedTask task = new CategoryUsedTask(this, id);
        task = (CategoryUsedTask)db.a(task);
        return ((Boolean)task.b()).booleanValue();
    }
    @Override
    public boolean modify(Object o, t db){
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryModifyTask task = new CategoryModifyTask(this, o);
        task = (CategoryModifyTask)db.a(task);
        return ((Boolean)task.b()).booleanValue();
    }
    @Override
    public boolean remove(Object o, t db){
        if(!LSCategory.class.equals(o.getClass()) || db == null)
            return false;
        CategoryRemoveTask task = new CategoryRemoveTask(this, o);
        task = (CategoryRemoveTask)db.a(task);
        return ((Boolean)task.b()).booleanValue();
    }
}
