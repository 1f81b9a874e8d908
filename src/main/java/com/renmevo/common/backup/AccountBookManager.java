/*
 * Manages the account books listed in DBConfigManager: each book is a database configuration found
 * by its bound email, and the methods remove, rename, list or switch to one. Remove and rename
 * return an empty string on success and otherwise pass a numeric code with the key "Books" to
 * BaseBiz.dbHelper.putIntValue. In that code, 1103 marks a name with no matching config and 1104 a
 * new name that is already bound. Switching releases the open database, opens the chosen book,
 * points BaseBiz.database at it, then reloads the shown caches and bumps the CacheManager
 * counters.
 */
package com.renmevo.common.backup;

import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.InOutTransCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.cache.TagGoodsCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 多帐本操作工具类
 */
public class AccountBookManager {
	private static AccountBookManager instance = null;

	/**
	 * Created on the first call and the same instance returned on every later call.
	 */
	public static AccountBookManager getInstance() {
		if (instance == null) {
			instance = new AccountBookManager();
		}
		return instance;
	}

	/**
	 * Public and not assigned here; switchBook calls getReportBiz on it, so a caller has to set it
	 * before switching to a different book.
	 */
	public BizManager bizService;

	// -----------------------------------------------------------------------------------------
	// 删除账本。只删除数据库配置
	// -----------------------------------------------------------------------------------------
	public String getBookName(String name) {
		// Stays 0 for a null or empty name, so that case returns an empty string as if it
		// succeeded; 1 is only a marker that a config key was found.
		int errorNumber = 0;
		if (name != null && name.length() > 0) {
			DBConfigManager dbconfig = DBConfigManager.getInstance(null);
			String configKey = "";
			if (dbconfig != null) {
				configKey = dbconfig.findKeyByBindEmail(name);
				if (configKey.length() > 0) {
					errorNumber = 1;
				}
			}
			// A null DBConfigManager also lands here with 1103, because errorNumber was never
			// raised to 1, so removeDBConfig is not reached.
			if (errorNumber == 0) {
				errorNumber = 1103;
			}
			else {
				// The value from removeDBConfig becomes the code; a 0 from it gives the empty
				// success string.
				errorNumber = dbconfig.removeDBConfig(configKey);
			}
		}
		return (errorNumber == 0 ? "" : BaseBiz.dbHelper.putIntValue("Books",
				errorNumber));
	}

	// -----------------------------------------------------------------------------------------
	// 重命名账本
	// -----------------------------------------------------------------------------------------
	public String renameBook(String newName, String oldName) {
		int errorNumber = 0;
		// Nothing is changed and an empty string comes back when either name is null or the two
		// names differ only in letter case.
		if (newName != null && oldName != null
				&& !newName.equalsIgnoreCase(oldName)) {
			DBConfigManager dbconfig = DBConfigManager.getInstance(null);
			if (dbconfig != null) {
				// The new name is looked up first so a rename onto an email already bound to a
				// config is refused with 1104; otherwise the old name must exist or the code is
				// 1103.
				String configKey = dbconfig.findKeyByBindEmail(newName);
				if (configKey.length() == 0) {
					configKey = dbconfig.findKeyByBindEmail(oldName);
					if (configKey.length() == 0) {
						errorNumber = 1103;
					}
					else {
						errorNumber = dbconfig.updateBindEmail(newName,
								configKey);
					}
				}
				else {
					errorNumber = 1104;
				}
			}
		}
		return (errorNumber == 0 ? "" : BaseBiz.dbHelper.putIntValue("Books",
				errorNumber));
	}

	// -----------------------------------------------------------------------------------------
	// 返回账本列表
	// -----------------------------------------------------------------------------------------
	public ArrayList getBooks() {
		// Empty when DBConfigManager is unavailable; otherwise one book per config map, in the
		// order getDBSets returns them.
		ArrayList bookList = new ArrayList<LSAccountBook>();
		DBConfigManager dbconfig = DBConfigManager.getInstance(null);
		if (dbconfig != null) {
			ArrayList list = dbconfig.getDBSets();
			int count = list.size();
			LinkedHashMap map = null;
			LSAccountBook book = null;
			for (int i = 0; i < count; i++) {
				map = (LinkedHashMap) list.get(i);
				book = new LSAccountBook();
				book.readFromMap(map);
				// The current book is the one whose file name equals the current config key,
				// ignoring case.
				if (dbconfig.getCurrentKey().equalsIgnoreCase(
						book.getFileName())) {
					book.setIsCurrent(true);
				}
				bookList.add(book);
			}
		}
		return bookList;
	}

	// -----------------------------------------------------------------------------------------
	// 切换账本
	// 1、未找到对应账本，取时间戳生成新的账本名
	// 2、已是当前账本，不切换
	// -----------------------------------------------------------------------------------------
	public void switchBook(String user, ResultCallback callback) {
		boolean result = true;
		DBConfigManager dbconfig = DBConfigManager.getInstance(null);
		String currKey = "";
		if (dbconfig != null) {
			currKey = dbconfig.findKeyByBindEmail(user);
			// A user with no bound book gets a key built from the clock, e.g. a time of 12345 ms
			// gives little_12345, and that key is opened below.
			if (currKey.length() == 0) {
				Date date = new Date();
				currKey = String.format("little_%d", date.getTime());
			}
			if (currKey.length() > 0) {
				String configKey = dbconfig.getCurrentKey();
				// Already on this book: nothing is reopened and the callback still gets true.
				if (currKey.equalsIgnoreCase(configKey)) {
					result = true;
				}
				else {
					// The old database is released first, then the manager is fetched again and
					// opened on the new key with the user.
					DatabaseManager.release();
					DatabaseManager dbManager = DatabaseManager.getInstance();
					if (dbManager != null) {
						dbManager.open(currKey, user);
						// BaseBiz.database is pointed at the new book before any cache is
						// reloaded.
						BaseBiz.database = dbManager.getDatabase();
						// reload cache
						AccountCache.getInstance().reload();
						CategoryCache.getInstance().reload();
						StructureCache.getInstance().reload();
						FixedAssetsCache.getInstance().reload();
						GoodsCache.getInstance().reload();
						TagGoodsCache.getInstance().reload();
						StorageCache.getInstance().reload();
						InOutTransCache.getInstance().reload();
						FixedTransCache.getInstance().reload();
						bizService.getReportBiz()
								.loadCache();
						// Ten counters are increased, including person and flitting, which have no
						// matching reload above.
						CacheManager.getInstance().increase(
								"account");
						CacheManager.getInstance().increase("person");
						CacheManager.getInstance().increase("category");
						CacheManager.getInstance().increase(
								"structure");
						CacheManager.getInstance().increase("goods");
						CacheManager.getInstance().increase(
								"taggoods");
						CacheManager.getInstance().increase(
								"fixedassets");
						CacheManager.getInstance().increase("transaction");
						CacheManager.getInstance().increase("storage");
						CacheManager.getInstance().increase(
								"flitting");
					}
					else {
						// Only a null DatabaseManager reports failure here; the value of open is
						// not looked at.
						result = false;
					}
				}
			}
			else {
				result = false;
			}
		}
		else {
			result = false;
		}
		// A null callback is allowed; the outcome is then dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
