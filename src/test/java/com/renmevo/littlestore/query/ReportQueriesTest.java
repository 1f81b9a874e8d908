package com.renmevo.littlestore.query;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItem;
import com.renmevo.littlestore.bean.ui.stat.LSSubjectStatItemForDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The statistics SQL (mtListAndStat) on a few transactions over two months, recorded as the save path writes them
 * (journal lines: debit positive, credit negative; stock lines; order info), against figures worked out by hand:
 * opening cash 100; Jan 5 purchase from supplier 2: 10 goods 1 at 3, 20 paid, 10 owed; Jan 20 sale to customer 1:
 * 4 at 5 (cost 12), 15 received, 5 owed; Jan 25 expense 5 (category 3); Feb 3 sale to customer 1: 2 at 6 (cost 6),
 * paid; Feb 10 other income 7 (category 2); Feb 15 customer 1 pays its 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportQueriesTest {
	private static final Database q = Database.getInstance();
	private SQLiteQueue db;

	@Before
	public void recordTransactions() {
		Context ctx = RuntimeEnvironment.getApplication();
		DBConfigManager.getInstance(ctx);
		BaseDao.database = ConfigLoader.loadSqlConfig(ctx);
		DatabaseManager.getInstance().openDefault(null);
		db = DatabaseManager.getInstance().getDatabase();
		exec("Insert Into mtStructure (name) Values ('customer'), ('supplier')",
			"Insert Into mtGoods (name, unit) Values ('goods', 'kg')",
			"Insert Into mtTransaction (ID, activityID, transDate, amount) Values (1, 1, '1970-01-01 00:00:00.000', 100),"
				+ " (2, 61, '2026-01-05 10:00:00.000', 30), (3, 62, '2026-01-20 10:00:00.000', 20), (4, 81, '2026-01-25 10:00:00.000', 5),"
				+ " (5, 62, '2026-02-03 10:00:00.000', 12), (6, 71, '2026-02-10 10:00:00.000', 7), (7, 41, '2026-02-15 10:00:00.000', 5)",
			"Insert Into mtJournalRecord (transID, subjectID, amount, transDate, objType, objID) Values"
				+ " (1, 20100, 100, '1970-01-01 00:00:00.000', 1, 1), (1, 3010000, -100, '1970-01-01 00:00:00.000', 0, 0),"
				+ " (2, 20400, 30, '2026-01-05 10:00:00.000', 0, 0), (2, 20100, -20, '2026-01-05 10:00:00.000', 1, 1), (2, 20600, -10, '2026-01-05 10:00:00.000', 2, 2),"
				+ " (3, 10400, 12, '2026-01-20 10:00:00.000', 0, 0), (3, 20400, -12, '2026-01-20 10:00:00.000', 0, 0), (3, 20100, 15, '2026-01-20 10:00:00.000', 1, 1),"
				+ " (3, 10300, -15, '2026-01-20 10:00:00.000', 0, 0), (3, 20600, 5, '2026-01-20 10:00:00.000', 2, 1), (3, 10300, -5, '2026-01-20 10:00:00.000', 0, 0),"
				+ " (4, 10200, 5, '2026-01-25 10:00:00.000', 3, 3), (4, 20100, -5, '2026-01-25 10:00:00.000', 1, 1),"
				+ " (5, 10400, 6, '2026-02-03 10:00:00.000', 0, 0), (5, 20400, -6, '2026-02-03 10:00:00.000', 0, 0), (5, 20100, 12, '2026-02-03 10:00:00.000', 1, 1),"
				+ " (5, 10300, -12, '2026-02-03 10:00:00.000', 0, 0), (6, 20100, 7, '2026-02-10 10:00:00.000', 1, 1), (6, 10100, -7, '2026-02-10 10:00:00.000', 3, 2),"
				+ " (7, 20100, 5, '2026-02-15 10:00:00.000', 1, 1), (7, 20600, -5, '2026-02-15 10:00:00.000', 2, 1)",
			"Insert Into mtStock (goodsID, stockDate, transID, quantity, price, discount, costs, storageID) Values"
				+ " (1, '2026-01-05 10:00:00.000', 2, 10, 3, 1, 30, 1), (1, '2026-01-20 10:00:00.000', 3, 4, 5, 1, 12, 1), (1, '2026-02-03 10:00:00.000', 5, 2, 6, 1, 6, 1)",
			"Insert Into mtOrderInfo (transID, orderKey, targetID, shouldAmount, amount, orderDate) Values"
				+ " (2, 'CG1', 2, 30, 20, '2026-01-05 10:00:00.000'), (3, 'XS1', 1, 20, 15, '2026-01-20 10:00:00.000'), (5, 'XS2', 1, 12, 12, '2026-02-03 10:00:00.000')");
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	private void exec(final String... sqls) {
		db.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				for (String sql : sqls) {
					SQLiteStatement st = connection.prepare(sql);
					try {
						st.step();
					} finally {
						st.dispose();
					}
				}
				return null;
			}
		}).complete();
	}

	private static Date day(String ymd) {
		return DateFormatter.getInstance().parseDate(ymd);
	}

	private static double subject(HashMap map, int id) {
		LSSubjectStatItem item = (LSSubjectStatItem) map.get(Integer.valueOf(id));
		return item == null ? 0 : item.getBalance();
	}

	@Test
	public void everyStatisticsStatementCompilesOnTheSchema() throws Exception {
		String plist = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/raw/sqlconfig")), "UTF-8");
		String group = plist.substring(plist.indexOf("<key>mtListAndStat</key>"));
		group = group.substring(0, group.indexOf("</dict>"));
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<key>(\\w+)</key>").matcher(group);
		m.find(); // the group's own key
		int n = 0;
		while (m.find()) {
			final String sql = BaseDao.database.getString("mtListAndStat", m.group(1));
			Object ok = db.execute(new SQLiteJob<Object>() {
				@Override
				protected Object job(SQLiteConnection connection) throws Throwable {
					connection.prepare(sql).dispose();
					return Boolean.TRUE;
				}
			}).complete();
			assertEquals(m.group(1), Boolean.TRUE, ok);
			n++;
		}
		assertEquals(true, n > 50);
	}

	@Test
	public void profitSubjectsPerMonth() {
		HashMap jan = q.mapByRangeK(day("2026-01-01"), day("2026-02-01"), db);
		assertEquals(-20, subject(jan, 10300), 0.001); // sales income
		assertEquals(12, subject(jan, 10400), 0.001);  // cost of goods sold
		assertEquals(5, subject(jan, 10200), 0.001);   // expense
		assertEquals(0, subject(jan, 20100), 0.001);   // balance-sheet subjects are left out
		HashMap feb = q.mapByRangeK(day("2026-02-01"), day("2026-03-01"), db);
		assertEquals(-12, subject(feb, 10300), 0.001);
		assertEquals(6, subject(feb, 10400), 0.001);
		assertEquals(-7, subject(feb, 10100), 0.001);  // other income
		assertEquals(0, subject(feb, 10200), 0.001);
	}

	@Test
	public void goodsPurchaseAndSalePerGoodsAndPerPartner() {
		LSInvoicingStock sold = (LSInvoicingStock) q.listByRangeAndId(day("2026-01-01"), day("2026-03-01"), 62, db).get(0);
		assertEquals(6, sold.getQuantity(), 0.001);
		assertEquals(32, sold.getPrice(), 0.001);
		assertEquals(18, sold.getCosts(), 0.001);
		LSInvoicingStock bought = (LSInvoicingStock) q.listByRangeAndId(day("2026-01-01"), day("2026-03-01"), 61, db).get(0);
		assertEquals(10, bought.getQuantity(), 0.001);
		assertEquals(30, bought.getPrice(), 0.001);
		LSUITransListItemInDC customer = (LSUITransListItemInDC) q.listByRangeIdN(day("2026-01-01"), day("2026-03-01"), 62, db).get(0);
		assertEquals(1, customer.getID());
		assertEquals(32, customer.getBalance(), 0.001);
		LSInvoicingStock toCustomer = (LSInvoicingStock) q.listByIdRange(1, day("2026-02-01"), day("2026-03-01"), db).get(0);
		assertEquals(2, toCustomer.getQuantity(), 0.001);
		assertEquals(12, toCustomer.getPrice(), 0.001);
		StatDealDao.getInstance().saveCircleStat(1, 202601, day("2026-01-01"), day("2026-02-01"), db);
		StatDealDao.getInstance().saveCircleStat(0, 202602, day("2026-02-01"), day("2026-03-01"), db);
		assertEquals(20, ((LSSubjectStatItemForDate) q.mapByThreeIds(202601, 202602, 1, db).get("2026-010")).getBalance(), 0.001);
		assertEquals(12, ((LSSubjectStatItemForDate) q.mapByThreeIds(202601, 202602, 0, db).get("2026-020")).getBalance(), 0.001);
	}

	@Test
	public void accountBalanceFlow() {
		LSStatItemForUI flow = (LSStatItemForUI) q.recordByRangeG(day("2026-01-01"), day("2026-03-01"), db);
		assertEquals(39, flow.getOperator01(), 0.001);
		assertEquals(-25, flow.getOperator02(), 0.001);
		LSUITransListItemInAccount cash = (LSUITransListItemInAccount) q.listByDateAndInteger(day("2026-02-01"), 0, db).get(0);
		assertEquals(90, cash.getBalance(), 0.001);
		assertEquals(114, q.sumByTypeAndDate(day("2026-03-01"), LSeObjectType.kObjAccount, 1, db), 0.001);
		ArrayList lines = q.listByIntegerRange(1, day("2026-02-01"), day("2026-03-01"), db);
		assertEquals(3, lines.size());
		assertEquals(71, ((LSJournalRecord) lines.get(1)).getAssetsID()); // the activity rides along
	}

	@Test
	public void receivableAndPayableBalances() {
		ArrayList jan = q.listByDate(day("2026-02-01"), db);
		assertEquals(2, jan.size());
		assertEquals(5, ((LSUITransListItemInDC) jan.get(0)).getBalance(), 0.001);   // customer owes 5
		assertEquals(-10, ((LSUITransListItemInDC) jan.get(1)).getBalance(), 0.001); // we owe the supplier 10
		assertEquals(0, q.sumByTypeAndDate(day("2026-03-01"), LSeObjectType.kObjStructure, 1, db), 0.001);
		assertEquals(2, q.listByIntegerInRange(1, day("2026-01-01"), day("2026-03-01"), db).size());
	}
}
