/*
 * Holds goods read from the database in items and finds them by ID or by name plus version. The ID
 * lookup also reloads the found item's reference prices from the database, so the returned object
 * carries current prices, while the name lookup returns the cached object as it is.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.GoodsDao;
import com.renmevo.littlestore.query.GoodsRefPriceDao;

import java.util.ArrayList;

public class GoodsCache extends BaseCache {

	private static GoodsCache instance;
	public static GoodsCache getInstance()
	{
		if( instance==null )
			instance=new GoodsCache();
		return instance;
	}
	/**
	 * Scans for the first goods of exactly class LSGoods with this ID, then refreshes its
	 * reference price list; null is returned when nothing matches.
	 */
	public LSGoods findGoods(int id) {
		LSGoods goods = null;
		for (Object object : items) {
			if (LSGoods.class.equals(object.getClass())) {
				LSGoods item = (LSGoods)object;
				if (item.getID()==id) {
					goods = item;
					break;
				}
			}
		}
		if (goods!=null) {
			// The list is cleared before refilling so repeated lookups do not pile up duplicate
			// prices; it is left empty when the database returns none.
			goods.getRefPriceList().clear();
			ArrayList arr = GoodsRefPriceDao.getInstance().getByGoodsId(goods.getID(), BaseBiz.database);
			if (arr!=null && arr.size()>0) {
				for (Object object : arr) {
					if (object instanceof LSGoodsRefPrice)
						goods.getRefPriceList().add((LSGoodsRefPrice)object);
				}
			}
		}
		return goods;
	}

	public LSGoods findGoodsByNameVersion(String name, String version) {
		if (name!=null && name.length()>0)
		{
			for (Object object : items) {
				if (LSGoods.class.equals(object.getClass())) {
					LSGoods item = (LSGoods)object;
					if (item.getName().equals(name))
					{
						boolean isVersionEquals = false;
						// A non-null version must equal the stored one exactly, so an empty string
						// does not match a stored null. A null version matches goods whose version
						// is null or empty.
						if (version!=null && version.equals(item.getVersion()))
							isVersionEquals = true;
						else if (version==null && (item.getVersion()==null||item.getVersion().length()==0))
							isVersionEquals = true;
						
						if (isVersionEquals)
							return item;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void reload() {
		items.clear();
		items.addAll(GoodsDao.getInstance().query(BaseBiz.database));
	}
}
