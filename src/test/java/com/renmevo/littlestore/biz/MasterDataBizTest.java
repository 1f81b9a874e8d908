/*
 * Exercises the save and delete checks of the storage, category, account and goods biz classes on
 * the TestApp database. checkSave and insert return null when they accept and a Chinese hint
 * otherwise. checkDelete returns a hint when it refuses and otherwise deletes the item, so a later
 * lookup finds nothing. The rows that put an item in use are written either with raw SQL or by
 * saving a transaction through BizManager.
 */
package com.renmevo.littlestore.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.query.AccountDao;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MasterDataBizTest {

	@Before
	public void openDatabase() throws Exception {
		// The storage and category caches are reloaded after the database opens so that name
		// lookups reflect this database.
		TestApp.open();
		StorageCache.getInstance().reload();
		CategoryCache.getInstance().reload();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	/**
	 * Runs one SQL statement on the database's job queue and waits for it with complete(), writing
	 * rows without going through any biz class.
	 */
	private static void run(final String sql) {
		DatabaseManager.getInstance().getDatabase().execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				SQLiteStatement st = connection.prepare(sql);
				st.step();
				st.dispose();
				return null;
			}
		}).complete();
	}

	/**
	 * An unsaved storage with only a name and an empty memo.
	 */
	private static LSStorage storage(String name) {
		LSStorage storage = new LSStorage();
		storage.setName(name);
		storage.setMemo("");
		return storage;
	}

	@Test
	public void storageIsSavedOnceAndTheDefaultOneIsKept() {
		StorageBiz biz = new StorageBiz();
		assertNull(biz.checkSave(storage("后仓")));
		assertNull(biz.insert(storage("后仓")));
		LSStorage saved = biz.getStorageByName("后仓");
		assertNotNull(saved);

		assertEquals("仓库名称已存在", biz.checkSave(storage("后仓")));
		assertEquals("请输入仓库名称", biz.checkSave(storage("")));
		// A name of thirty-one characters is over the allowed length.
		assertEquals("仓库名称过长", biz.checkSave(storage("1234567890123456789012345678901")));
		// The default storage is refused even though nothing in this test has used it.
		assertEquals("默认仓库或已被使用的仓库不能删除", biz.checkDelete(biz.getDefaultStorage().getID()));

		assertNull(biz.checkDelete(saved.getID()));
		assertNull(biz.getStorageByName("后仓"));
	}

	@Test
	public void categoryInUseIsNotDeleted() {
		CategoryBiz biz = new CategoryBiz();
		LSCategory category = new LSCategory();
		category.setType(LSeCategorySonType.eCategorySonZhichu);
		category.setName("");
		assertEquals("请输入类别名称", biz.checkSave(category));
		category.setName("房租");
		assertNull(biz.checkSave(category));
		assertNull(biz.insert(category));
		// The new category is found through CategoryCache right after insert, without a reload.
		LSCategory saved = CategoryCache.getInstance().findCategoryByName("房租");
		assertNotNull(saved);

		// an expense recorded on it
		run("Insert Into mtIAETrans (transID ,categoryID) Values (1 ," + saved.getID() + ");");
		// The journal row names the category through objType 3 with its id as objID, under the
		// same transID as the mtIAETrans row; with both rows present, checkDelete refuses.
		run("Insert Into mtJournalRecord (transID ,objType ,objID) Values (1 ,3 ," + saved.getID() + ");");
		assertEquals("类别已被使用，不能删除", biz.checkDelete(saved.getID()));
	}

	@Test
	public void accountAndGoodsThroughBizManager() {
		// Drops the BizManager singleton so that getInstance builds a new one over the database
		// opened for this test.
		BizManager.clearInstance();
		BizManager manager = BizManager.getInstance();
		AccountBiz accounts = manager.getAccountBiz();
		LSAccount account = new LSAccount();
		account.setType(LSeAccount.eAcctCash);
		account.setMemo("");
		account.setName("");
		assertEquals("请输入账户名称", accounts.checkSave(account));
		account.setName("零钱包");
		assertNull(accounts.checkSave(account));
		assertNull(accounts.insert(account));
		assertEquals("账户名称已存在", accounts.checkSave(account));
		// findByName returns a list, and the first match's id is the account used below.
		int id = ((LSAccount) AccountDao.getInstance().findByName("零钱包", BaseBiz.database).get(0)).getID();

		// an expense paid from it keeps it from being deleted
		LSInOutTrans expense = new LSInOutTrans();
		// An expense of 20 in category 3, paid wholly from the new account so that its one account
		// line equals the amount.
		expense.setTransDate(new Date());
		expense.setAmount(20);
		expense.setShouldAmount(20);
		expense.setCategoryID(3);
		LSTransAccount line = new LSTransAccount();
		line.setAccountID(id);
		line.setAmount(20);
		expense.appendAccount(line);
		assertNull(manager.getTransactionBiz().updateIncomeExpense(expense));
		assertEquals("账户已被使用，不能删除", accounts.checkDelete(id));

		GoodsBiz goods = manager.getGoodsBiz();
		LSGoods item = new LSGoods();
		item.setName("");
		item.setVersion("");
		item.setUnit("个");
		item.setOrderList(new ArrayList()); // the goods form always hands one on
		assertEquals("请输入商品名称", goods.checkSave(item));
		item.setName("毛巾");
		assertNull(goods.checkSave(item));
		assertNull(goods.insert(item));
		// Goods count as duplicates when both name and version match; here the version is empty.
		assertEquals("相同名称和规格的商品已存在", goods.checkSave(item));
		assertNull(goods.checkDelete(GoodsCache.getInstance().findGoodsByNameVersion("毛巾", "").getID()));
		assertNull(GoodsCache.getInstance().findGoodsByNameVersion("毛巾", ""));
	}
}
