/*
 * Loads fixed assets into items, then walks every fixed transaction to map each batch ID to its
 * asset and to copy transaction details onto assets that lack them. The order inside reload
 * matters: findFixedAssets is called in the transaction loop and only sees assets once items has
 * been refilled. Lookups by ID or name are linear scans that match objects of exactly the
 * LSFixedAssets class.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.FixedAssetsDao;
import com.renmevo.littlestore.query.FixedTransManager;

import java.util.HashMap;

public class FixedAssetsCache extends BaseCache {

	private static FixedAssetsCache instance;
	public static FixedAssetsCache getInstance() {
		if( instance==null )
			instance=new FixedAssetsCache();
		return instance;
	}

	// batch id -> fixed assets of that batch
	private HashMap batchAssets = new HashMap();

	public LSFixedAssets findFixedAssets(int id) {
		for (Object object : items) {
			if (LSFixedAssets.class.equals(object.getClass())) {
				LSFixedAssets item = (LSFixedAssets)object;
				if (item.getID()==id)
					return item;
			}
		}
		return null;
	}

	/**
	 * A null or empty name returns null at once; otherwise the first exact, case-sensitive name
	 * match is returned.
	 */
	public LSFixedAssets findFixedAssetsByName(String name) {
		if (name!=null && name.length()>0)
		{
			for (Object object : items) {
				if (LSFixedAssets.class.equals(object.getClass())) {
					LSFixedAssets item = (LSFixedAssets)object;
					if (item.getName().equals(name))
						return item;
				}
			}
		}
		return null;
	}

	@Override
	public void reload() {
		items.clear();
		items.addAll(FixedAssetsDao.getInstance().query(BaseBiz.database));
		// The batch map is rebuilt from scratch so batches from an earlier load do not survive.
		batchAssets.clear();
		// With no assets loaded no transaction could match, so the transaction list is not read at
		// all.
		if (items.size() > 0) {
			for (Object object : FixedTransManager.getInstance().listAll(BaseBiz.database)) {
				if (LSFixedTrans.class.equals(object.getClass())) {
					LSFixedTrans trans = (LSFixedTrans) object;
					LSFixedAssets assets = findFixedAssets(trans.getAssetsID());
					if (assets != null) {
						// A later transaction with the same batch ID replaces the earlier entry,
						// leaving one asset per batch.
						batchAssets.put(trans.getBatchID(), assets);
						// Assets whose transaction ID is zero or negative take transaction ID,
						// amount, months, quantity, price and date from the record findAssets
						// returns, but only if that record has a positive transaction ID; already
						// linked assets keep their loaded values.
						if (assets.getTransID() <= 0) {
							LSFixedAssets assets1 = FixedTransManager.getInstance().findAssets(
									assets.getID(), BaseBiz.database);
							if (assets1 != null && assets1.getTransID() > 0) {
								assets.setTransID(assets1.getTransID());
								assets.setAmount(assets1.getAmount());
								assets.setMonths(assets1.getMonths());
								assets.setQuantity(assets1.getQuantity());
								assets.setPrice(assets1.getPrice());
								assets.setTransDate(assets1.getTransDate());
							}
						}
					}
				}
			}
		}
	}
}
