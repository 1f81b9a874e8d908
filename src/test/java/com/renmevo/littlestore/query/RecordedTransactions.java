package com.renmevo.littlestore.query;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransactionExtend;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.activity.TransactionSaver;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A few transactions over two months, saved through the program's save path (TransactionSaver) on empty books, with the
 * customer (1) and the supplier (2) saved through the partners' biz:
 * Dec 31 capital of 100 paid into cash; Jan 5 purchase from the supplier (2): 10 of goods 1 at 3, 20 paid, 10 owed;
 * Jan 20 sale to the customer (1): 4 at 5 (cost 12), 15 received, 5 owed; Jan 25 expense 5 (category 3, 日常费用);
 * Feb 3 sale to the customer: 2 at 6 (cost 6), paid; Feb 10 other income 7 (category 2, 其它收入);
 * Feb 15 the customer pays its 5. All money goes through the seed cash account (1).
 */
public class RecordedTransactions {
	/**
	 * Seed cash account; every payment and receipt in these records goes through it.
	 */
	private static final int CASH = 1;

	/**
	 * Ids are hard-coded below: partners 1 and 2 and goods 1. They hold only because the tables
	 * and their sequences are emptied first and the inserts run in this order.
	 */
	public static void record(SQLiteQueue db) {
		// the database may be shared with tests run before: start from empty books
		String[] tables = {"mtTransaction", "mtJournalRecord", "mtStock", "mtOrderInfo", "mtIAETrans", "mtStructure", "mtGoods", "mtCircleStat", "mtCustomEndBalance"};
		// Removing the table's sqlite_sequence row restarts AUTOINCREMENT, so the first row
		// inserted afterwards gets id 1 again.
		for (String table : tables) exec(db, "Delete From " + table, "Delete From sqlite_sequence Where name = '" + table + "'");
		Context context = RuntimeEnvironment.getApplication();
		// The static BaseBiz fields must be set before BizManager builds any biz, because the
		// bizes read them.
		BaseBiz.database = db;
		BaseBiz.dbHelper = ConfigLoader.loadBizTipsConfig(context);
		BaseBiz.settings = ConfigLoader.loadBizConstraintConfig(context);
		BaseBiz.dataCache = ConfigLoader.loadBizActivityConfig(context);
		// Inserted first, so it gets id 1 (the customer); the supplier gets id 2.
		structure("customer");
		structure("supplier");
		LSGoods goods = new LSGoods();
		goods.setName("goods");
		goods.setVersion("");
		goods.setUnit("kg");
		// With the sequence reset, this is goods 1, which order() refers to.
		GoodsDao.getInstance().add(goods, db);
		// The rows were deleted and inserted behind the caches, so every cache is reloaded before
		// the saver reads it.
		AccountCache.getInstance().reload();
		CategoryCache.getInstance().reload();
		StructureCache.getInstance().reload();
		GoodsCache.getInstance().reload();
		StorageCache.getInstance().reload();
		// Drops bizes built earlier on other BaseBiz fields or a stale cache.
		BizManager.clearInstance();
		TransactionSaver saver = BizManager.getInstance().getTransactionBiz();
		int storage = BizManager.getInstance().getStorageBiz().getDefaultStorage().getID();

		// A save returns null when it succeeds; anything else fails the recording.
		assertNull(saver.saveCapitalStockTrans(pay(new LSCapitalStockTrans(), "2025-12-31", 100)));
		// 10 * 3 = 30 due, 20 paid from cash, so 10 is owed to the supplier.
		assertNull(saver.saveInvoicing(order("2026-01-05", "CG0105", 2, 10, 3, 20, storage)));     // purchase
		// 4 * 5 = 20 due, 15 received, so the customer owes 5. Cost is 4 * 3 = 12.
		assertNull(saver.submitInvoicing(order("2026-01-20", "XS0120", 1, 4, 5, 15, storage)));    // sale
		assertNull(saver.updateIncomeExpense(inOut("2026-01-25", 3, 5)));                // expense
		// 2 * 6 = 12, fully paid. Cost is 2 * 3 = 6.
		assertNull(saver.submitInvoicing(order("2026-02-03", "XS0203", 1, 2, 6, 12, storage)));
		assertNull(saver.saveIncomeExpense(inOut("2026-02-10", 2, 7)));                  // income
		LSDebitCreditTrans receipt = pay(new LSDebitCreditTrans(), "2026-02-15", 5);
		// The receipt is booked against the customer, which clears its 5.
		receipt.setRelatedUnitsID(1);
		assertNull(saver.saveDebitCreditTrans(receipt));
	}

	private static void structure(String name) {
		LSStructure structure = new LSStructure();
		structure.setName(name);
		structure.setApplyType(1);
		assertNull(BizManager.getInstance().getStructureBiz().insert(structure));
	}

	/**
	 * The whole amount goes on one cash account line at 10:00 of the day, so the account amount
	 * always equals the transaction amount.
	 */
	private static <T extends LSTransactionExtend> T pay(T trans, String day, double amount) {
		trans.setTransDate(DateFormatter.getInstance().parseDateTime(day + " 10:00:00.000"));
		trans.setAmount(amount);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(CASH);
		account.setAmount(amount);
		trans.appendAccount(account);
		return trans;
	}

	private static LSInOutTrans inOut(String day, int categoryID, double amount) {
		LSInOutTrans trans = pay(new LSInOutTrans(), day, amount);
		trans.setShouldAmount(amount);
		trans.setCategoryID(categoryID);
		return trans;
	}

	// one goods line (goods 1) with a partner, part paid in cash
	private static LSInvoicingTrans order(String day, String key, int partner, double quantity, double price, double paid, int storage) {
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setGoodsID(1);
		stock.setQuantity(quantity);
		stock.setPrice(price);
		stock.setDiscount(1.0);
		stock.setStorageID(storage);
		ArrayList lines = new ArrayList();
		lines.add(stock);
		LSInvoicingTrans trans = pay(new LSInvoicingTrans(), day, paid);
		trans.setOrderKey(key);
		trans.setOrderList(lines);
		// Discount 1.0 leaves the amount unchanged, e.g. 10 * 3 = 30 both before and after
		// discount.
		trans.setShouldAmount(quantity * price);
		trans.setAfterDiscountAmount(quantity * price);
		trans.setRelatedUnitsID(partner);
		return trans;
	}

	/**
	 * All statements run in one queue job. complete() blocks until they are done, so the tables
	 * are empty before anything is recorded.
	 */
	private static void exec(SQLiteQueue db, final String... sqls) {
		db.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				for (String sql : sqls) {
					SQLiteStatement st = connection.prepare(sql);
					try {
						st.step();
					} finally {
						// Releases the statement even when step() throws.
						st.dispose();
					}
				}
				return null;
			}
		}).complete();
	}
}
