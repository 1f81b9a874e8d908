/*
 * Exercises the account, category, warehouse and goods DAOs against the database TestApp.open
 * returns before each test. Each test adds rows, finds them by name to learn their IDs, then
 * modifies, checks, lists and removes them through the same DAOs. The last test writes
 * transactions and journal lines by raw SQL to show how references change what deleteById and
 * remove do for an account. count reads single figures straight from the tables.
 */
package com.renmevo.littlestore.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The master-data DAOs on the database the program's own start opens (created fresh on first start). */
@RunWith(RobolectricTestRunner.class)
public class MasterDataDaoTest {
	private SQLiteQueue db;

	@Before
	public void openFreshDatabase() throws Exception {
		db = TestApp.open();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	/**
	 * Runs the query on the queue and returns the first column of the first row. dispose sits in
	 * finally, so the statement is freed even when step throws, and complete() blocks until the
	 * job's result is ready.
	 */
	private int count(final String sql) {
		return db.execute(new SQLiteJob<Integer>() {
			@Override
			protected Integer job(SQLiteConnection connection) throws Throwable {
				SQLiteStatement st = connection.prepare(sql);
				try {
					st.step();
					return st.columnInt(0);
				} finally {
					st.dispose();
				}
			}
		}).complete();
	}

	/**
	 * Returns the first element with exactly that name, or null. Every element is cast to
	 * LSInfoBase, so each list passed in must hold only that type.
	 */
	private static Object only(ArrayList list, String name) {
		for (Object o : list)
			if (name.equals(((com.renmevo.littlestore.bean.LSInfoBase) o).getName())) return o;
		return null;
	}

	@Test
	public void accountAndCategoryAreAddedModifiedListedAndRemoved() {
		AccountDao accounts = AccountDao.getInstance();
		LSAccount acc = new LSAccount();
		acc.setName("Till");
		acc.setType(LSeAccount.eAcctCash);
		acc.setMemo("");
		assertTrue(accounts.add(acc, db));
		acc = (LSAccount) only(accounts.query(db), "Till");
		assertEquals(LSeAccount.eAcctCash, acc.getType());
		// An account's sequence number equals its ID after add.
		assertEquals(acc.getID(), acc.getSeqNO());
		acc.setMemo("front desk");
		assertTrue(accounts.modify(acc, db));
		assertEquals("front desk", accounts.findById(acc.getID(), db).getMemo());
		// deleteById answers false for this account, which no transaction references; remove then
		// deletes the row.
		assertFalse(accounts.deleteById(acc.getID(), db));
		assertTrue(accounts.remove(acc, db));
		assertNull(accounts.findById(acc.getID(), db));

		CategoryDao categories = CategoryDao.getInstance();
		LSCategory cat = new LSCategory();
		cat.setName("Rent");
		cat.setType(LSeCategorySonType.eCategorySonZhichu);
		cat.setTag(LSeCategoryMainType.values()[0]);
		cat.setMemo("");
		assertTrue(categories.add(cat, db));
		cat = (LSCategory) only(categories.query(db), "Rent");
		assertEquals(LSeCategorySonType.eCategorySonZhichu, cat.getType());
		cat.setName("Shop rent");
		assertTrue(categories.modify(cat, db));
		assertEquals("Shop rent", categories.findById(cat.getID(), db).getName());
		assertFalse(categories.deleteById(cat.getID(), db));
		assertTrue(categories.remove(cat, db));
		assertNull(categories.findById(cat.getID(), db));
	}

	@Test
	public void warehouseAndGoodsAreAddedModifiedListedAndRemoved() {
		StorageDao storages = StorageDao.getInstance();
		// The seed warehouse is found by name and the list size kept, so the end state can be
		// compared with the start.
		LSStorage seed = (LSStorage) only(storages.query(db), "默认仓库");
		int before = storages.query(db).size();
		LSStorage store = new LSStorage();
		store.setName("Back room");
		store.setMemo("");
		assertTrue(storages.add(store, db));
		store = (LSStorage) only(storages.query(db), "Back room");
		store.setMemo("cold");
		store.setIsDefault(true);
		assertTrue(storages.modify(store, db));
		// Making the new warehouse the default clears the flag on the seed, as the next two checks
		// show.
		assertTrue(storages.updateDefaultBit(store.getID(), db));
		assertTrue(storages.findById(store.getID(), db).getIsDefault());
		assertFalse(storages.findById(seed.getID(), db).getIsDefault());
		assertEquals("cold", storages.findById(store.getID(), db).getMemo());
		assertFalse(storages.isUsed(store.getID(), db));
		assertTrue(storages.remove(store, db));
		assertEquals(before, storages.query(db).size());
		// The seed is made the default again, so the default is as it was found.
		assertTrue(storages.updateDefaultBit(seed.getID(), db));

		GoodsDao goods = GoodsDao.getInstance();
		LSGoods tea = new LSGoods();
		tea.setName("Tea");
		tea.setVersion("500g");
		tea.setUnit("box");
		tea.setPrice(12.5);
		assertTrue(goods.add(tea, db));
		tea = (LSGoods) only(goods.query(db), "Tea");
		tea.setPrice(13);
		assertTrue(goods.modify(tea, db));
		// A delta of 0 requires the stored price to be exactly 13.
		assertEquals(13, goods.getById(tea.getID(), db).getPrice(), 0);
		assertFalse(goods.isUsed(tea.getID(), db));
		assertTrue(goods.remove(tea, db));
		assertNull(goods.getById(tea.getID(), db));
	}

	@Test
	public void usedCheckKeepsAReferencedAccountButNotItsOwnOpening() {
		AccountDao accounts = AccountDao.getInstance();
		LSAccount acc = new LSAccount();
		acc.setName("Bank");
		acc.setType(LSeAccount.eAcctBank);
		acc.setMemo("");
		accounts.add(acc, db);
		int id = ((LSAccount) only(accounts.query(db), "Bank")).getID();
		// its own opening entry (activity 1) does not make it used
		assertTrue(BaseDao.executeSql("Insert Into mtTransaction (activityID ,amount) Values (1 ,100);", db));
		assertTrue(BaseDao.executeSql("Insert Into mtJournalRecord (transID ,subjectID ,amount ,objType ,objID) Select Max(ID) ,20200 ,100 ,1 ," + id + " From mtTransaction;", db));
		// With only activity 1 on record, deleteById answers false.
		assertFalse(accounts.deleteById(id, db));
		// a transfer (activity 31) through it does
		assertTrue(BaseDao.executeSql("Insert Into mtTransaction (activityID ,amount) Values (31 ,40);", db));
		assertTrue(BaseDao.executeSql("Insert Into mtJournalRecord (transID ,subjectID ,amount ,objType ,objID) Select Max(ID) ,20200 ,-40 ,1 ," + id + " From mtTransaction;", db));
		// Once a journal line from activity 31 refers to the account, deleteById answers true.
		assertTrue(accounts.deleteById(id, db));
		// an account with only its opening goes, and the opening with it
		acc.setName("Purse");
		accounts.add(acc, db);
		acc = (LSAccount) only(accounts.query(db), "Purse");
		assertTrue(BaseDao.executeSql("Insert Into mtTransaction (activityID ,amount) Values (1 ,5);", db));
		assertTrue(BaseDao.executeSql("Insert Into mtJournalRecord (transID ,subjectID ,amount ,objType ,objID) Select Max(ID) ,20100 ,5 ,1 ," + acc.getID() + " From mtTransaction;", db));
		// The transaction count is taken before the removal, to show that remove deletes exactly
		// one transaction, the opening.
		int transactions = count("Select count(*) From mtTransaction;");
		assertFalse(accounts.deleteById(acc.getID(), db));
		assertTrue(accounts.remove(acc, db));
		// remove also deletes every journal line with object type 1 and this account's ID.
		assertEquals(0, count("Select count(*) From mtJournalRecord Where objType = 1 And objID = " + acc.getID() + ";"));
		assertEquals(transactions - 1, count("Select count(*) From mtTransaction;"));
	}
}
