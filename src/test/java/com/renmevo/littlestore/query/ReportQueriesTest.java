/*
 * Checks the statistics queries of the shared Database against figures worked out by hand from the
 * recorded transactions. Before each test the database is opened and the books are rewritten by
 * RecordedTransactions.record, so every test sees the same data; after each test the database
 * manager is released. One test reads the raw sqlconfig plist and prepares every statement in the
 * mtListAndStat group against the schema.
 */
package com.renmevo.littlestore.query;

import static org.junit.Assert.assertEquals;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** The statistics SQL (mtListAndStat) on the transactions of {@link RecordedTransactions}, against figures worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class ReportQueriesTest {
	private static final Database q = Database.getInstance();
	private SQLiteQueue db;

	@Before
	public void recordTransactions() throws Exception {
		db = TestApp.open();
		RecordedTransactions.record(db);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	private static Date day(String ymd) {
		return DateFormatter.getInstance().parseDate(ymd);
	}

	/**
	 * A subject missing from the map counts as 0, so an absent subject and a zero balance read the
	 * same.
	 */
	private static double subject(HashMap map, int id) {
		LSSubjectStatItem item = (LSSubjectStatItem) map.get(Integer.valueOf(id));
		return item == null ? 0 : item.getBalance();
	}

	@Test
	public void everyStatisticsStatementCompilesOnTheSchema() throws Exception {
		String plist = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/raw/sqlconfig")), "UTF-8");
		// The group runs from its own key to the first closing dict tag after it.
		String group = plist.substring(plist.indexOf("<key>mtListAndStat</key>"));
		group = group.substring(0, group.indexOf("</dict>"));
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<key>(\\w+)</key>").matcher(group);
		// The first key match is the group's own name, so it is skipped before the statement keys
		// are read.
		m.find(); // the group's own key
		int n = 0;
		while (m.find()) {
			final String sql = BaseDao.database.getString("mtListAndStat", m.group(1));
			Object ok = db.execute(new SQLiteJob<Object>() {
				@Override
				protected Object job(SQLiteConnection connection) throws Throwable {
					// Only compiling is checked: the statement is prepared and disposed without
					// being stepped.
					connection.prepare(sql).dispose();
					return Boolean.TRUE;
				}
			}).complete();
			// The statement key is the assertion message, so a failure names the statement that
			// did not compile.
			assertEquals(m.group(1), Boolean.TRUE, ok);
			n++;
		}
		assertEquals(true, n > 50);
	}

	@Test
	public void profitSubjectsPerMonth() {
		// Credits come out negative: January sales are 4 * 5 = 20, shown as -20, and their cost is
		// 4 * 3 = 12.
		HashMap jan = q.mapByRangeK(day("2026-01-01"), day("2026-02-01"), db);
		assertEquals(-20, subject(jan, 10300), 0.001); // sales income
		assertEquals(12, subject(jan, 10400), 0.001);  // cost of goods sold
		assertEquals(5, subject(jan, 10200), 0.001);   // expense
		assertEquals(0, subject(jan, 20100), 0.001);   // balance-sheet subjects are left out
		HashMap feb = q.mapByRangeK(day("2026-02-01"), day("2026-03-01"), db);
		// February sale: 2 * 6 = 12 income, at a cost of 2 * 3 = 6.
		assertEquals(-12, subject(feb, 10300), 0.001);
		assertEquals(6, subject(feb, 10400), 0.001);
		assertEquals(-7, subject(feb, 10100), 0.001);  // other income
		assertEquals(0, subject(feb, 10200), 0.001);
	}

	@Test
	public void goodsPurchaseAndSalePerGoodsAndPerPartner() {
		// Sales over both months: 4 + 2 = 6 units, amount 20 + 12 = 32, stock value out -(12 + 6)
		// = -18.
		LSInvoicingStock sold = (LSInvoicingStock) q.listByRangeAndId(day("2026-01-01"), day("2026-03-01"), 62, db).get(0);
		assertEquals(6, sold.getQuantity(), 0.001);
		assertEquals(32, sold.getPrice(), 0.001);
		assertEquals(-18, sold.getCosts(), 0.001); // stock value going out
		LSInvoicingStock bought = (LSInvoicingStock) q.listByRangeAndId(day("2026-01-01"), day("2026-03-01"), 61, db).get(0);
		assertEquals(10, bought.getQuantity(), 0.001);
		assertEquals(30, bought.getPrice(), 0.001);
		// The customer's total is the same 32 of sales.
		LSUITransListItemInDC customer = (LSUITransListItemInDC) q.listByRangeIdN(day("2026-01-01"), day("2026-03-01"), 62, db).get(0);
		assertEquals(1, customer.getID());
		assertEquals(32, customer.getBalance(), 0.001);
		// Only the February sale falls in this range: 2 units, 12 in all.
		LSInvoicingStock toCustomer = (LSInvoicingStock) q.listByIdRange(1, day("2026-02-01"), day("2026-03-01"), db).get(0);
		assertEquals(2, toCustomer.getQuantity(), 0.001);
		assertEquals(12, toCustomer.getPrice(), 0.001);
	}

	@Test
	public void accountBalanceFlow() {
		// Money in is 15 + 12 + 7 + 5 = 39; money out is 20 for the purchase plus 5 for the
		// expense, 25.
		LSStatItemForUI flow = (LSStatItemForUI) q.recordByRangeG(day("2026-01-01"), day("2026-03-01"), db);
		assertEquals(39, flow.getOperator01(), 0.001);
		assertEquals(-25, flow.getOperator02(), 0.001);
		// Cash on Feb 1: 100 - 20 + 15 - 5 = 90.
		LSUITransListItemInAccount cash = (LSUITransListItemInAccount) q.listByDateAndInteger(day("2026-02-01"), 0, db).get(0);
		assertEquals(90, cash.getBalance(), 0.001);
		// Adding February's 12 + 7 + 5 to the 90 gives 114 by Mar 1.
		assertEquals(114, q.sumByTypeAndDate(day("2026-03-01"), LSeObjectType.kObjAccount, 1, db), 0.001);
		// The three February cash movements: the sale, the income and the receipt.
		ArrayList lines = q.listByIntegerRange(1, day("2026-02-01"), day("2026-03-01"), db);
		assertEquals(3, lines.size());
		assertEquals(71, ((LSJournalRecord) lines.get(1)).getAssetsID()); // the activity rides along
	}

	@Test
	public void receivableAndPayableBalances() {
		ArrayList jan = q.listByDate(day("2026-02-01"), db);
		assertEquals(2, jan.size());
		// The customer paid 15 of 20; the supplier was paid 20 of 30, so 10 is owed to it.
		assertEquals(5, ((LSUITransListItemInDC) jan.get(0)).getBalance(), 0.001);   // customer owes 5
		assertEquals(-10, ((LSUITransListItemInDC) jan.get(1)).getBalance(), 0.001); // we owe the supplier 10
		// The customer's remaining 5 is paid on Feb 15, which clears its balance.
		assertEquals(0, q.sumByTypeAndDate(day("2026-03-01"), LSeObjectType.kObjStructure, 1, db), 0.001);
		assertEquals(2, q.listByIntegerInRange(1, day("2026-01-01"), day("2026-03-01"), db).size());
	}
}
