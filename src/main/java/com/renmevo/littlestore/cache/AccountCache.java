/*
 * Keeps the account records read from the database in the shared items list and answers lookups
 * over them in memory. reload must run before lookups find anything, since items starts empty and
 * nothing else fills it.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.AccountDao;

import java.util.ArrayList;

public class AccountCache extends BaseCache {
	
	private static AccountCache instance;
	/**
	 * Creates the single instance on the first call and hands back that same object on every later
	 * call.
	 */
	public static AccountCache getInstance()
	{
		if( instance==null )
			instance=new AccountCache();
		return instance;
	}
	
	public LSAccount findAccount(int id) {
		for (Object object : items) {
			// Only objects whose runtime class is exactly LSAccount are considered, so subclasses
			// are skipped; the first ID match wins and null means none.
			if (LSAccount.class.equals(object.getClass())) {
				LSAccount item = (LSAccount)object;
				if (item.getID()==id)
					return item;
			}
		}
		return null;
	}

	@Override
	public void reload() {
		items.clear();
		items.addAll(AccountDao.getInstance().query(BaseBiz.database));
	}

	/**
	 * Builds a new list on each call, so callers can change it without altering the cache, though
	 * the account objects are shared.
	 */
	public ArrayList getAccounts() {
		ArrayList lsAccounts = new ArrayList();
		for (Object object : items) {
			if (LSAccount.class.equals(object.getClass())) {
				LSAccount item = (LSAccount)object;
				lsAccounts.add(item);
			}
		}
		return lsAccounts;
	}
}
