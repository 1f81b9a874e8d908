/*
 * Opens a per-key SQLite database through a SQLiteQueue, adding a config entry when the key is
 * unknown, and brings the schema up to date. open switches DBConfigManager to the key, takes the
 * version range from the upgrade script keys and starts the queue. It then reads the stored
 * version and runs the first-time script in a transaction when that version is 0. Finally it
 * applies every upgrade block whose numeric key exceeds the stored version. Each database
 * operation is a job class from this package that runs on the queue thread and is awaited with
 * complete(); ReadDbVersionTask writes dbVersion straight back into this object.
 */
package com.renmevo.common.dbconfig;

import android.content.Context;
import android.util.Log;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.common.config.StringListStore;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSAppDBConfigItem;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.query.BaseDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class DatabaseManager {
	private SQLiteQueue database;
	/**
	 * Package-visible so ReadDbVersionTask can set it; 0 means no version has been read.
	 */
	int dbVersion;
	private int firstVersion;
	/**
	 * Comes from the largest upgrade key; open upgrades only while dbVersion is below it.
	 */
	private int lastVersion;
	private static DatabaseManager instance;

	/**
	 * DBKey of the row in commonDBKeyValue that stores the schema version.
	 */
	private final String versionKey = "appMobileVersion";

	public DatabaseManager() {
		this.database = null;
	}

	private void loadVersionRange(DBConfigManager resourceManager) {
		StringListStore sqls = ConfigLoader.loadUpgradeSqls(resourceManager
				.getContext());
		this.firstVersion = 0;
		this.lastVersion = 0;

		// getKeys sorts as strings, so the first and last keys are the smallest and largest
		// versions only while all keys have the same number of digits.
		ArrayList keys = sqls.getKeys();
		if (keys.size() > 0) {
			// 首个关键字即为首个版本号
			String keyStr = (String) keys.get(0);
			// A non-numeric key throws NumberFormatException here, and open's catch logs it.
			this.firstVersion = Integer.parseInt(keyStr);

			// 最后一个关键字即为最后版本号
			keyStr = (String) keys.get(keys.size() - 1);
			this.lastVersion = Integer.parseInt(keyStr);
		}
	}

	private boolean upgradeDatabase(DBConfigManager resourceManager) {
		boolean result = false;
		String[] firstTimeSqls = ConfigLoader
				.loadFirstTimeSqls(resourceManager.getContext());

		ArrayList statements = new ArrayList();
		statements.clear();
		for (String statement : firstTimeSqls) {
			statements.add(statement);
		}

		// With no open queue, result stays false and the method goes to rollback.
		if (this.database != null) {
			result = this.beginTransaction();
			if (result) {
				VerifyStatementsTask verifyTask = new VerifyStatementsTask(this,
						statements);
				// complete() blocks until the job finishes and returns its Boolean; the script
				// stops at its first failing statement.
				result = (Boolean) this.database.execute(verifyTask).complete();
			}
		}

		if (result) {// 成功
			result = this.commitTransaction();
		} else
		{
			// After a failed script, the method returns the rollback's own result.
			result = this.rollbackTransaction();
		}

		return result;
	}

	/**
	 * Gathers the statements for every upgrade version above dbVersion into one list, runs them as
	 * a single queue job, and on success sets dbVersion to lastVersion.
	 */
	private boolean applyUpgrades(DBConfigManager resourceManager) {
		boolean ret = false;
		int newVersion = this.lastVersion;
		int oldVersion = this.dbVersion;

		// Reloads and re-joins the upgrade script, because loadVersionRange keeps only the two
		// version numbers.
		StringListStore sqls = ConfigLoader.loadUpgradeSqls(resourceManager
				.getContext());

		if (newVersion > oldVersion) {

			ArrayList statements = new ArrayList();
			ArrayList keys = sqls.getKeys();
			// 0 is what loadDbVersion leaves when no version row was read, so a row holding "0" is
			// inserted first for the Update statements below to change.
			if (oldVersion == 0) { // 第一次运行时，需要写入dbVersion值
				String statement = String
						.format("Insert Into commonDBKeyValue (DBKey ,DBValue) Values ('%s' ,'%s');",
								this.versionKey, "0");
				statements.add(statement);
			}

			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				int version = Integer.parseInt(key);

				// Example: with dbVersion 3 and keys "2", "3", "5", "7", only versions 5 and 7 are
				// queued, each followed by an Update that records its key.
				if (oldVersion < version) {
					// 属于新版本需要升级的内容

					ArrayList tempStatements = sqls.getValues(key);

					// For this one version the script is expanded per goods item and per
					// transaction row instead of being run once.
					if (version == 20160603 && tempStatements.size() > 0) {
						// 特殊处理：按商品及其单据展开该版本的升级语句

						ArrayList goodsIds = getGoodsIds();
						int size = tempStatements.size();
						// The last four statements of the script are per-transaction and take a
						// transaction ID for "%d". The earlier ones are per-row and take the goods
						// ID for "%d" and the row's memo for "%@". Example: a six-statement script
						// gives firstIndex 2, so statements 0 and 1 are per-row and 2 to 5 are
						// per-transaction.
						int firstIndex = size - 4;

						if (goodsIds.size() > 0) {
							HashMap goodsTransactionMap = getTransactionsByGoods();
							Iterator goodsIdsIterator = goodsIds.iterator();

							while (goodsIdsIterator.hasNext()) {
								Integer key2 = (Integer) goodsIdsIterator
										.next();

								// A goods item with no rows from getTransactionsByGoods produces
								// no statements.
								if (!goodsTransactionMap.containsKey(key2)) {
									continue;
								}

								// 在每条单据之后插入一个时间差为1毫秒的期初记录
								ArrayList temp4 = (ArrayList) goodsTransactionMap
										.get(key2);
								ArrayList tempTransactions2 = new ArrayList();
								LSTransaction trans2;
								Calendar date2 = Calendar.getInstance();

								Iterator tempIterator2 = temp4.iterator();
								while (tempIterator2.hasNext()) {
									trans2 = (LSTransaction) tempIterator2
											.next();
									// Original rows keep their order. After each real transaction
									// (ID > 0) a synthetic row with ID 0 is added, whose date and
									// memo are that transaction's time plus 1 ms.
									tempTransactions2.add(trans2);

									if (trans2.getID() <= 0) {// 忽略期初记录
										continue;
									}

									date2.setTime(trans2.getTransDate());
									date2.add(Calendar.MILLISECOND, 1);
									Date newDate2 = date2.getTime();
									trans2 = new LSTransaction();
									trans2.setID(0);
									trans2.setTransDate(newDate2);
									trans2.setMemo(DateFormatter.getInstance()
											.formatDateTime(newDate2));
									tempTransactions2.add(trans2);
								}

								// 为每条记录生成语句
								tempIterator2 = tempTransactions2.iterator();
								while (tempIterator2.hasNext()) {
									LSTransaction trans = (LSTransaction) tempIterator2
											.next();

									// Example: for rows [month row with ID 0, transaction 7], the
									// expanded list is [month row, 7, synthetic]. With a
									// six-statement script that yields 2 + 6 + 2 = 10 statements,
									// because only ID 7 receives the per-transaction ones.
									for (int i = 0; i < tempStatements.size(); i++) {

										String statement = (String) tempStatements
												.get(i);

										if (i < firstIndex) {
											// String.replace swaps every literal occurrence; "%d"
											// and "%@" are placeholders in the script text, not
											// format specifiers.
											statement = statement.replace("%d",
													key2.toString());
											// Original rows carry the raw date text read from the
											// database, while synthetic rows carry formatDateTime
											// output.
											statement = statement.replace("%@",
													trans.getMemo());
											statements.add(statement);
										} else {
											if (trans.getID() > 0) { // 忽略期初记录
												statement = statement.replace(
														"%d",
														String.format(
																"%d",
																trans.getID()));
												statements.add(statement);
											}
										}
									}

								}
							}
						}

						// The version is recorded once after all goods have been processed, even
						// when there are no goods.
						String statement = String
								.format("Update commonDBKeyValue Set DBValue = '%s' Where DBKey = '%s';",
										key, this.versionKey);
						statements.add(statement);
					} else if (tempStatements.size() > 0) { // 运行一些常规SQL语句
						statements.addAll(tempStatements);
						String statement = String
								.format("Update commonDBKeyValue Set DBValue = '%s' Where DBKey = '%s';",
										key, this.versionKey);
						statements.add(statement);
					}
				}
			}

			// Everything queued for every version runs in one job that stops at the first failing
			// statement; an empty list counts as success.
			if (statements.size() > 0 && this.database != null) {
				ExecuteStatementsTask executeTask = new ExecuteStatementsTask(
						this, statements);

				boolean executeResult = (Boolean) this.database
						.execute(executeTask).complete();
				if (executeResult) { // 有结果，表示执行成功，
					ret = true;
				} else {
					ret = false;
				}
			} else {
				ret = true;
			}
		} else {
			ret = true;
		}

		// On failure dbVersion keeps the value read before the upgrade.
		if (ret) {
			// 更新DbVersion
			this.dbVersion = newVersion;
		}

		return ret;
	}

	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}

		return instance;
	}

	/**
	 * Stops the queue and drops the singleton, so the next getInstance call builds a fresh
	 * manager.
	 */
	public static void release() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	private void loadDbVersion() {
		// Reset first, so a missing row, an empty value or a failed read all leave 0.
		this.dbVersion = 0;

		if (this.database != null) {
			ReadDbVersionTask task = new ReadDbVersionTask(this);
			task = this.database.execute(task);
			task.complete();
		}
	}

	/**
	 * Returns the positive IDs from mtGoods in ascending order; the list is empty when no queue is
	 * open or the query fails.
	 */
	public ArrayList getGoodsIds() {
		ArrayList retVal = new ArrayList();

		if (this.database != null) {
			LoadGoodsIdsTask task = new LoadGoodsIdsTask(this, retVal);
			task = this.database.execute(task);
			task.complete();
		}

		return retVal;
	}

	// 打开数据库
	// //判断DBKey是否存在，若不存在，新建并切换，若存在，直接切换
	public void openDefault(String dbKey) {
		// An empty key falls back to the config manager's current key. If the manager is
		// unavailable, the exception is swallowed and open ignores the still-empty key.
		if (dbKey == null || dbKey.length() == 0) {
			DBConfigManager configManager = DBConfigManager.getInstance((Context) null);

			try {
				if (configManager == null) {
					throw new Exception("app初始化AppDatabaseResourceManager失败...请检查代码");
				}

				dbKey = configManager.getCurrentKey();
			} catch (Exception ex) {
			}
		}

		// 进入获取数据库接口
		this.open(dbKey, null);
	}

	/**
	 * Closes any open queue first, so a failed open leaves no database; errors are logged, not
	 * thrown.
	 */
	public void open(String dbKey, String bindEmail) {
		// DBKey为空时不处理
		if (dbKey == null || dbKey.length() == 0) {
			return;
		}

		this.close();

		// DBConfigManager类用来管理数据库对应表
		DBConfigManager configManager = DBConfigManager.getInstance((Context) null);

		try {
			if (configManager == null) {
				throw new Exception("app初始化AppDatabaseResourceManager失败...请检查代码");
			}

			boolean switchKeyResult = configManager.switchCurrentKey(dbKey);
			// An unknown key gets a new config entry, and then the switch is retried.
			if (!switchKeyResult) // 如果找不到对应的数据库，则新建一个数据库
			{
				// 若不存在，添加数据库配置并切换
				if (bindEmail == null || bindEmail.length() == 0) {
					// When no address is supplied, one is generated from the current epoch
					// milliseconds.
					bindEmail = String.format("%d@mail.example",
							new Date().getTime());
				}

				LSAppDBConfigItem dbConfigItem = new LSAppDBConfigItem();
				dbConfigItem.setKey(dbKey);
				// The key also serves as the database path name.
				dbConfigItem.setPath(dbKey);
				dbConfigItem.setBindEmail(bindEmail);
				configManager.addDBConfig(dbConfigItem);

				switchKeyResult = configManager.switchCurrentKey(dbKey);
			}

			if (switchKeyResult) {
				// 判断数据库当前的版本，若版本低于极限数值，升级至极限数值
				this.loadVersionRange(configManager);

				// 若存在，直接切换到最近打开的数据库
				if (configManager.getCurrentKey().length() > 0) {
					// 打开数据库
					this.database = new SQLiteQueue(new File(configManager
							.getCurrentDBPath()));
					// Starts the queue's worker thread, which runs every job submitted below.
					this.database.start();

					// 获取数据库版本
					this.loadDbVersion();
					// For version 0 the first-time script runs, and the version is read again
					// afterwards. If it is still 0, applyUpgrades inserts the version row.
					if (this.dbVersion == 0) {
						if (this.upgradeDatabase(configManager)) {
							this.loadDbVersion();
						}
					}
				}
			}

			// Runs even when the first-time script failed, as long as the queue is open.
			if (this.database != null && this.dbVersion < this.lastVersion) {
				// 升级到最新版本
				if (!this.applyUpgrades(configManager)) {
					Log.e("DatabaseManager", "applyUpgrades failed, dbVersion="
							+ this.dbVersion + ", lastVersion=" + this.lastVersion);
				}
			}

		} catch (Exception ex) {
			Log.e("DatabaseManager", "open database failed", ex);
		}
	}

	/**
	 * Maps each goods ID to its rows in query order; the map is empty when no queue is open or the
	 * read failed.
	 */
	public HashMap getTransactionsByGoods() {
		HashMap retVal = new HashMap();

		if (this.database != null) {
			LoadTransactionsTask task = new LoadTransactionsTask(this, retVal);
			task = this.database.execute(task);
			task.complete();
		}

		return retVal;
	}

	public boolean beginTransaction() {
		return BaseDao.beginTransaction(this.database);
	}

	public boolean commitTransaction() {
		return BaseDao.commitTransaction(this.database);
	}

	public boolean rollbackTransaction() {
		return BaseDao.rollbackTransaction(this.database);
	}

	public SQLiteQueue getDatabase() {
		return this.database;
	}

	public void close() {
		if (this.database != null) {
			// With true, the queue finishes jobs already submitted before it stops.
			this.database.stop(true);
		}

		this.database = null;

	}

}
