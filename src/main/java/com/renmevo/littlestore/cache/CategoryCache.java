/*
 * Holds the categories read from the database in items and finds one by ID or by exact name. Every
 * lookup is a linear scan of the list, and items stays empty until reload has run.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.CategoryDao;

public class CategoryCache extends BaseCache {

	private static CategoryCache instance;
	public static CategoryCache getInstance()
	{
		if( instance==null )
			instance=new CategoryCache();
		return instance;
	}
	
	public LSCategory findCategory(int id) {
		for (Object object : items) {
			if (LSCategory.class.equals(object.getClass())) {
				LSCategory item = (LSCategory)object;
				if (item.getID()==id)
					return item;
			}
		}
		return null;
	}

	/**
	 * A null or empty name returns null without scanning; otherwise the first category whose name
	 * equals it, case-sensitively, is returned.
	 */
	public LSCategory findCategoryByName(String name) {
		if (name!=null && name.length()>0)
		{
			for (Object object : items) {
				if (LSCategory.class.equals(object.getClass())) {
					LSCategory item = (LSCategory)object;
					if (item.getName().equals(name))
						return item;
				}
			}
		}
		return null;
	}

	@Override
	public void reload() {
		// Clearing first makes reload replace the list instead of appending a second copy of every
		// row.
		items.clear();
		items.addAll(CategoryDao.getInstance().query(BaseBiz.database));
	}
}
