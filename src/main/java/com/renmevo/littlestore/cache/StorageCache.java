/*
 * Holds storage locations read from the database in items, finds them by ID or exact name, and
 * remembers which one is flagged as default. reload sets both the list and the default together,
 * so getDefaultStorage reflects the most recent load.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.StorageDao;

public class StorageCache extends BaseCache {

	private static StorageCache instance;
	public static StorageCache getInstance()
	{
		if( instance==null )
			instance=new StorageCache();
		return instance;
	}
	
	/**
	 * The storage flagged as default in the last load, or null when none is flagged or reload has
	 * not run.
	 */
	private LSStorage defaultStorage; 
	
	public LSStorage findStorage(int id) {
		for (Object object : items) {
			if (LSStorage.class.equals(object.getClass())) {
				LSStorage item = (LSStorage)object;
				if (item.getID()==id)
					return item;
			}
		}
		return null;
	}

	/**
	 * A null or empty name returns null at once; otherwise the first exact, case-sensitive name
	 * match.
	 */
	public LSStorage findStorageByName(String name) {
		if (name!=null && name.length()>0)
		{
			for (Object object : items) {
				if (LSStorage.class.equals(object.getClass())) {
					LSStorage item = (LSStorage)object;
					if (item.getName().equals(name))
						return item;
				}
			}
		}
		return null;
	}

	@Override
	public void reload() {
		// Reset first so a default from an earlier load cannot remain after it is no longer
		// flagged.
		defaultStorage = null;
		items.clear();
		items.addAll(StorageDao.getInstance().query(BaseBiz.database));
		for (Object object : items) {
			if (! (object instanceof LSStorage))
				continue;
			
			LSStorage storage = (LSStorage)object;
			// When several storages are flagged, the first one in query order becomes the default.
			if (storage.getIsDefault()) {
				defaultStorage = storage;
				break;
			}
		}
	}

	public LSStorage getDefaultStorage() {
		return defaultStorage;
	}
}
