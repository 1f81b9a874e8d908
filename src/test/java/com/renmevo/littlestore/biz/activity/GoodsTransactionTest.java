/*
 * Runs purchases, sales, returns, counts, cost adjustments, storage moves, assembly and a
 * fixed-asset purchase through the business layer on the TestApp database. After each step it
 * checks stock counts, stock costs and profits. Helpers build cash-paid orders, read per-goods
 * stock from the saver's stock map and read profit back from a transaction's journal lines, taking
 * the newest transaction id right after each save. Goods, storages and order keys carry
 * System.nanoTime() so rows left by earlier tests do not clash. Exceptions thrown on other threads
 * are caught and fail the test once the database is released.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUIListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.FlittingService;
import com.renmevo.littlestore.biz.GoodsPartsManager;
import com.renmevo.littlestore.biz.StorageBiz;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.query.GoodsDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.JournalRecordDao;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GoodsTransactionTest {

	private static final int CASH = 1;   // the seed cash account

	/**
	 * Holds the last exception thrown uncaught on any thread; the handler set in setup is
	 * process-wide and stays in place after the test.
	 */
	private Throwable crash;
	private TransactionSaver saver;
	private int storage;
	/**
	 * Counter appended to each order key so two keys built with the same nanoTime reading still
	 * differ.
	 */
	private int keys;

	@Before
	public void openDatabase() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		TestApp.open();
		saver = BizManager.getInstance().getTransactionBiz();
		storage = BizManager.getInstance().getStorageBiz().getDefaultStorage().getID();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
		assertNull(crash);
	}

	private static Date day(int d) {
		return DateFormatter.getInstance().parseDateTime(String.format("2026-04-%02d 10:00:00.000", d));
	}

	// the database outlives a test: goods get names of their own
	private static int goods(String name) {
		LSGoods goods = new LSGoods();
		goods.setName(name + System.nanoTime());
		goods.setVersion("");
		goods.setUnit("个");
		// Added through GoodsDao rather than GoodsBiz, so no save checks run. add returns no id
		// here, so the id is found by scanning all goods for the unique name, and 0 is returned
		// when it is absent.
		GoodsDao.getInstance().add(goods, BaseBiz.database);
		GoodsCache.getInstance().reload();
		ArrayList all = GoodsDao.getInstance().query(BaseBiz.database);
		for (Object o : all) {
			if (goods.getName().equals(((LSGoods) o).getName())) {
				return ((LSGoods) o).getID();
			}
		}
		return 0;
	}

	private static LSInvoicingStock line(int goodsID, double quantity, double price, int storageID) {
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setGoodsID(goodsID);
		stock.setQuantity(quantity);
		stock.setPrice(price);
		stock.setDiscount(1.0);
		stock.setStorageID(storageID);
		return stock;
	}

	// an order paid in cash, as the goods order screen fills it
	private LSInvoicingTrans order(int d, LSInvoicingStock... lines) {
		// The amount is the sum of quantity times price: lines of 10 at 2 and 5 at 4 give 20 + 20
		// = 40. That amount is set as the should, after-discount and paid amount, with one cash
		// line for all of it. Which kind of order this becomes is left to the saver method that
		// receives it.
		LSInvoicingTrans trans = new LSInvoicingTrans();
		trans.setTransDate(day(d));
		trans.setOrderKey("T" + System.nanoTime() + (keys++));
		ArrayList list = new ArrayList();
		double amount = 0;
		for (LSInvoicingStock stock : lines) {
			list.add(stock);
			amount += stock.getQuantity() * stock.getPrice();
		}
		trans.setOrderList(list);
		trans.setShouldAmount(amount);
		trans.setAfterDiscountAmount(amount);
		trans.setAmount(amount);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(CASH);
		account.setAmount(amount);
		trans.appendAccount(account);
		return trans;
	}

	private static double inStorage(int storageID, int goodsID) {
		// Reads per-storage stock as of the 7th, after every dated step of the first test, and
		// returns the quantity of the first line for the goods, or 0 when there is none.
		for (Object o : InvoicingTransDao.getInstance().listTransByIdAndDate(day(7), storageID, BaseBiz.database)) {
			if (((LSInvoicingStock) o).getGoodsID() == goodsID) {
				return ((LSInvoicingStock) o).getQuantity();
			}
		}
		return 0;
	}

	private LSInvoicingStock stock(int goodsID) {
		LSInvoicingStock stock = (LSInvoicingStock) saver.getStockMap().get(goodsID);
		return stock != null ? stock : new LSInvoicingStock();
	}

	private static int lastID() {
		// Highest transaction id, read right after a save to identify the transaction just saved.
		return TransactionDao.getInstance().getMaxId(BaseBiz.database);
	}

	// sales income less the cost of goods sold, from the journal lines of a transaction
	private static double profit(int id) {
		double profit = 0;
		// Amounts on both subjects are subtracted from zero. For a sale of 4 at 5 on goods costing
		// 2, they sum to -12, giving a profit of 12.
		for (LSJournalRecord jr : ((LSActivity) JournalRecordDao.getInstance().findById(id, BaseBiz.database)).getJournalDatas()) {
			if (jr.getSubjectID() == 10300 || jr.getSubjectID() == 10400) {
				profit -= jr.getAmount();
			}
		}
		return profit;
	}

	@Test
	public void purchaseSaleReturnCountCostAdjustAndMoveKeepStockAndCost() {
		int screw = goods("螺丝");
		int nut = goods("螺母");

		// Purchase on the 1st: 10 screws at 2 and 5 nuts at 4, so each goods is stocked at a cost
		// of 20.
		assertNull(saver.saveInvoicing(order(1, line(screw, 10, 2, storage), line(nut, 5, 4, storage))));
		int purchase = lastID();
		assertEquals(10, stock(screw).getStockCount(), 0.001);
		assertEquals(20, stock(screw).getCosts(), 0.001);
		assertEquals(20, stock(nut).getCosts(), 0.001);

		assertNull(saver.submitInvoicing(order(2, line(screw, 4, 5, storage))));   // sale
		int sale = lastID();
		// Four screws sold at 5 bring 20 against a cost of 8, leaving six screws at 2, worth 12.
		assertEquals(20 - 4 * 2, profit(sale), 0.001);
		assertEquals(6, stock(screw).getStockCount(), 0.001);
		assertEquals(12, stock(screw).getCosts(), 0.001);

		assertNull(saver.updateInvoicing(order(3, line(screw, 1, 5, storage))));   // sales return
		// One screw returned at 5 takes back 5 of income and 2 of cost, so stock goes to 7, worth
		// 14.
		assertEquals(-(5 - 2), profit(lastID()), 0.001);
		assertEquals(7, stock(screw).getStockCount(), 0.001);
		assertEquals(14, stock(screw).getCosts(), 0.001);

		LSAdjustGoodsQuantity count = new LSAdjustGoodsQuantity();           // one screw missing
		count.setTransDate(day(4));
		count.setOrderKey("PD" + System.nanoTime());
		count.setStorageID(storage);
		LSGoods counted = new LSGoods();
		counted.setID(screw);
		counted.setStockCount(7);
		// The book shows 7 and the count finds 6 at a cost of 2, so the missing screw takes 2 off
		// the stock cost.
		counted.setRealCount(6);
		counted.setCost(2);
		ArrayList list = new ArrayList();
		list.add(counted);
		count.setAdjustList(list);
		assertNull(saver.saveAdjustGoodsQuantity(count));
		assertEquals(6, stock(screw).getStockCount(), 0.001);
		assertEquals(12, stock(screw).getCosts(), 0.001);

		LSAdjustGoodsCost cost = new LSAdjustGoodsCost();                    // nut cost 4 -> 5
		cost.setTransDate(day(5));
		cost.setOrderKey("TJ" + System.nanoTime());
		cost.setGoodsID(nut);
		cost.setStockCount(5);
		cost.setPreCost(4);
		cost.setCost(5);
		assertNull(saver.saveAdjustGoodsCost(cost));
		// Five nuts repriced from 4 to 5 raise their stock cost from 20 to 25 without changing the
		// count.
		assertEquals(5, stock(nut).getStockCount(), 0.001);
		assertEquals(25, stock(nut).getCosts(), 0.001);

		// two screws move to a second warehouse
		LSStorage back = new LSStorage();
		back.setName("后仓" + System.nanoTime());
		back.setMemo("");
		StorageBiz storages = BizManager.getInstance().getStorageBiz();
		assertNull(storages.insert(back));
		int second = storages.getStorageByName(back.getName()).getID();
		LSFlittingRecord move = new LSFlittingRecord();
		FlittingService flitting = BizManager.getInstance().getFlittingBiz();
		move.setOrderKey(flitting.generateFlittingNo());
		move.setCtime(day(6));
		move.setMemo("");
		move.setInStorage(second);
		LSStorageQuantityRecord moved = new LSStorageQuantityRecord();
		moved.setGoodsID(screw);
		moved.setStorageID(storage);
		moved.setQuantity(2);
		ArrayList details = new ArrayList();
		details.add(moved);
		move.setDetailList(details);
		assertNull(flitting.saveRecord(move));
		// The move splits the screws 4 and 2 between the storages, while the totals from the stock
		// map stay 6 and 12.
		assertEquals(4, inStorage(storage, screw), 0.001);
		assertEquals(2, inStorage(second, screw), 0.001);
		assertEquals(6, stock(screw).getStockCount(), 0.001);
		assertEquals(12, stock(screw).getCosts(), 0.001);

		// removing the purchase is allowed: the later sale, return and count are costed again without it
		assertNull(saver.checkDelete(purchase));
		// Without the purchase, stock runs from zero: 4 sold, 1 returned and 1 counted missing
		// give -4. With no purchase cost to carry, the sale's profit becomes its full income of
		// 20.
		assertEquals(-4, stock(screw).getStockCount(), 0.001);
		assertEquals(0, stock(screw).getCosts(), 0.001);
		assertEquals(20, profit(sale), 0.001);
	}

	private static LSGoodsPart part(int goodsID, double quantity) {
		LSGoodsPart part = new LSGoodsPart();
		part.setPartID(goodsID);
		part.setQuantity(quantity);
		return part;
	}

	@Test
	public void assemblyBuildsOneGoodsFromTwoPartsAtTheirCost() {
		int screw = goods("螺丝");
		int nut = goods("螺母");
		int kit = goods("套件");
		assertNull(saver.saveInvoicing(order(1, line(screw, 10, 2, storage), line(nut, 5, 4, storage))));

		GoodsPartsManager parts = BizManager.getInstance().getGoodsPartsBiz();
		LSGoodsPartsRecord record = new LSGoodsPartsRecord();
		record.setOrderKey(parts.createOrderKey(false));
		record.setCtime(day(2));
		record.setInStorage(storage);
		ArrayList assembly = new ArrayList();
		assembly.add(part(kit, 1));
		record.setAssembly(assembly);
		ArrayList used = new ArrayList();
		used.add(part(screw, 2));
		used.add(part(nut, 1));
		record.setParts(used);
		// One kit is built from two screws and one nut at a cost of 2 × 2 + 4 = 8, leaving 8
		// screws worth 16 and 4 nuts.
		assertNull(parts.addGoodsPartsRecord(record));
		assertEquals(1, stock(kit).getStockCount(), 0.001);
		assertEquals(2 * 2 + 4, stock(kit).getCosts(), 0.001);
		assertEquals(8, stock(screw).getStockCount(), 0.001);
		assertEquals(16, stock(screw).getCosts(), 0.001);
		assertEquals(4, stock(nut).getStockCount(), 0.001);

		// the assembly list shows the kit made; a new order starts from the parts one kit took; the part choice shows the storage's stock
		ArrayList listed = parts.searchRecords(day(1), day(3), GoodsCache.getInstance().findGoods(kit).getName(), false);
		// The first element of the first listed record is the kit line, carrying the quantity and
		// amount made.
		LSUIListItemInGoods made = (LSUIListItemInGoods) ((LSUITransComplexItem) listed.get(0)).getElements().get(0);
		assertEquals(1, made.getQuantity(), 0.001);
		assertEquals(8, made.getAmount(), 0.001);
		LSGoodsPartsRecord opened = (LSGoodsPartsRecord) parts.loadById(record.getID());  // the order reopened from the list
		assertEquals(kit, ((LSGoodsPart) opened.getAssembly().get(0)).getPartID());
		assertEquals(2, opened.getParts().size());
		// The kit's defining parts come from the saved record, with the screw line first at
		// quantity 2.
		ArrayList define = parts.getDefineRecord(kit, false).getParts();
		assertEquals(2, define.size());
		assertEquals(2, ((LSGoodsPart) define.get(0)).getQuantity(), 0.001);
		LSGoodsPartsRecord next = new LSGoodsPartsRecord();
		next.setCtime(day(3));
		next.setInStorage(storage);
		next.setAssembly(assembly);
		double screws = -1;
		// The new record lists the parts one kit takes, with their stock in its storage at its
		// date and without the kit itself; the screw shows the 8 left.
		for (Object o : parts.getPartsWithStock(next, true)) {
			assertTrue(((LSGoodsPart) o).getPartID() != kit);
			if (((LSGoodsPart) o).getPartID() == screw) {
				screws = ((LSGoodsPart) o).getStockCount();
			}
		}
		assertEquals(8, screws, 0.001);
	}

	@Test
	public void withMovingAverageABackDatedPurchaseCostsTheLaterSaleAgain() {
		// The flag is on for this test only. The finally block turns it off even when an assertion
		// fails, so other tests run with it off.
		assertTrue(BizManager.getInstance().turnFlagOn());   // the options screen's cost algorithm
		try {
			assertTrue(BizManager.getInstance().isFlagOn());
			int screw = goods("螺丝");
			assertNull(saver.saveInvoicing(order(1, line(screw, 10, 2, storage))));
			assertNull(saver.submitInvoicing(order(3, line(screw, 4, 5, storage))));
			int sale = lastID();
			assertEquals(20 - 4 * 2, profit(sale), 0.001);
			// A purchase dated the 2nd, before the sale, brings the average at the sale to (20 +
			// 40) / 20 = 3. The sale then costs 12 and its profit drops to 8.
			assertNull(saver.saveInvoicing(order(2, line(screw, 10, 4, storage))));
			assertEquals(20 - 4 * 3, profit(sale), 0.001);
			assertEquals(16, stock(screw).getStockCount(), 0.001);
			// 20 screws bought less 4 sold leave 16, and 60 of purchases less 12 of cost leave 48.
			assertEquals(60 - 12, stock(screw).getCosts(), 0.001);
		} finally {
			BizManager.getInstance().turnFlagOff();
		}
	}

	private static Date may(int d) {
		return DateFormatter.getInstance().parseDateTime(String.format("2026-05-%02d 10:00:00.000", d));
	}

	// 月平均成本: a sale is costed at its month's average of the stock the month opened with and the month's purchases,
	// also those dated after it; the month before keeps its own cost
	@Test
	public void monthlyAverageCostsASaleAtItsMonthsOpeningStockAndPurchases() {
		// This test does not call turnFlagOn, so it runs on the cost algorithm in force while the
		// flag is off.
		int screw = goods("螺丝");
		assertNull(saver.saveInvoicing(order(1, line(screw, 10, 2, storage))));   // April: 10 at 2
		LSInvoicingTrans sale = order(1, line(screw, 4, 5, storage));
		// order() always dates in April, so the sale's date is moved to May afterwards; the same
		// is done for the purchase below.
		sale.setTransDate(may(1));
		assertNull(saver.submitInvoicing(sale));
		int sold = lastID();
		LSInvoicingTrans purchase = order(1, line(screw, 10, 4, storage));
		purchase.setTransDate(may(2));
		assertNull(saver.saveInvoicing(purchase));
		assertEquals(20 - 4 * 3, profit(sold), 0.001);                         // (20 + 40) / 20
		assertEquals(16, stock(screw).getStockCount(), 0.001);
		assertEquals(60 - 12, stock(screw).getCosts(), 0.001);
		// At April 30 the screw still costs 2, because the May purchase does not reach back into
		// April.
		assertEquals(2, InvoicingStockDao.getInstance().getGoods(day(30), screw, BaseBiz.database).getCost(), 0.001);
	}

	@Test
	public void fixedAssetBoughtAndDepreciatedShowsItsBookValue() {
		Calendar c = Calendar.getInstance();   // bought three month starts ago
		c.add(Calendar.MONTH, -3);
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 10, 0, 0);
		LSFixedTrans trans = new LSFixedTrans();
		trans.setTransDate(c.getTime());
		trans.setAssetsID(1);
		trans.setQuantity(1);
		trans.setPrice(1200);
		trans.setShouldAmount(1200);
		trans.setMonths(12);
		trans.setAmount(1200);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(CASH);
		account.setAmount(1200);
		trans.appendAccount(account);
		assertNull(saver.saveFixedTrans(trans));
		// 1200 over 12 months is 100 a month, so 900 remains after three months. The balance is
		// looked up by the batch id that saveFixedTrans set on the transaction.
		assertEquals(1200 - 3 * 100, saver.getObjectBalance(new Date(), LSeObjectType.kObjFixedPurchaseRecord, trans.getBatchID(), null), 0.001);
	}

	@Test
	public void countAndCostFormsStartFromTheBookAtTheirDateAndOrderKeysFollowTheDay() {
		int bolt = goods("螺栓");
		String key = saver.generateOrderKey(LSeActivityType.eActCaiGou);
		assertNull(saver.saveInvoicing(order(1, line(bolt, 8, 3, storage))));
		assertNull(saver.saveInvoicing(order(5, line(bolt, 2, 8, storage))));
		String next = saver.generateOrderKey(LSeActivityType.eActCaiGou);
		// The two saves in between use their own T keys, yet the sequence moves by two, so it
		// counts the purchases saved rather than the keys handed out.
		assertEquals(key.substring(0, 8), next.substring(0, 8));              // today's date, then the day's sequence
		assertEquals(Integer.parseInt(key.substring(8)) + 2, Integer.parseInt(next.substring(8)));

		LSAdjustGoodsQuantity count = new LSAdjustGoodsQuantity();           // counted on the 3rd: before the second purchase
		count.setTransDate(day(3));
		count.setStorageID(storage);
		LSGoods counted = new LSGoods();
		counted.setID(bolt);
		ArrayList list = new ArrayList();
		list.add(counted);
		count.setAdjustList(list);
		// prepareAdjust fills each counted goods with its book stock and cost at the count's date;
		// on the 3rd only the first purchase, 8 at 3, counts.
		LSGoods book = saver.prepareAdjust(count).getAdjustList().get(0);
		assertEquals(8, book.getStockCount(), 0.001);
		assertEquals(3, book.getCost(), 0.001);

		LSAdjustGoodsCost cost = new LSAdjustGoodsCost();                    // repriced on the 6th: after both
		cost.setGoodsID(bolt);
		cost.setTransDate(day(6));
		// The copy carries stock and prior cost as of the 6th: 8 + 2 = 10 units at (24 + 16) / 10
		// = 4.
		LSAdjustGoodsCost copy = saver.createCopy(cost);
		assertEquals(10, copy.getStockCount(), 0.001);
		assertEquals((8 * 3 + 2 * 8) / 10.0, copy.getPreCost(), 0.001);
	}
}
