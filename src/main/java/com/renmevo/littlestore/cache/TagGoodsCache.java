/*
 * Holds tag goods read from the database in items and finds an entry by ID or by exact name. Both
 * lookups are linear scans that consider only objects of exactly class LSTagGoods, and they find
 * nothing until reload has filled the list.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.TagGoodsDao;

public class TagGoodsCache extends BaseCache {
	
	private static TagGoodsCache instance;
	public static TagGoodsCache getInstance()
	{
		if( instance==null )
			instance=new TagGoodsCache();
		return instance;
	}
	public LSTagGoods findTagGoods(int id) {
		for (Object object : items) {
			if (LSTagGoods.class.equals(object.getClass())) {
				LSTagGoods item = (LSTagGoods)object;
				if (item.getID()==id)
					return item;
			}
		}
		return null;
	}

	/**
	 * A null or empty name returns null without scanning; otherwise the first case-sensitive name
	 * match is returned.
	 */
	public LSTagGoods findTagGoodsByName(String name) {
		if (name!=null && name.length()>0)
		{
			for (Object object : items) {
				if (LSTagGoods.class.equals(object.getClass())) {
					LSTagGoods item = (LSTagGoods)object;
					if (item.getName().equals(name))
						return item;
				}
			}
		}
		return null;
	}

	@Override
	public void reload() {
		// Clearing before adding makes each reload a full replacement of the cached rows.
		items.clear();
		items.addAll(TagGoodsDao.getInstance().query(BaseBiz.database));
	}
}
