/*
 * Records the transactions before each test, then calls the report methods of the transaction
 * service and compares rows, overview items and balances with fixed figures. assertRow checks a
 * year-month row's title, its number of values and each value within 0.001. overview picks a named
 * item from overview results. The tests only read; nothing is saved.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/** The report services on the two months of {@link RecordedTransactions}, against figures worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class TransactionReportTest {
	private TransactionReport report;

	@Before
	public void openAndRecord() throws Exception {
		RecordedTransactions.record(TestApp.open());
		report = BizManager.getInstance().getTransactionBiz();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	private static Date day(String ymd) {
		return DateFormatter.getInstance().parseDate(ymd);
	}

	/**
	 * The value count is checked before any value, so an extra or missing column fails on the
	 * count. The title is the message for each value check.
	 */
	private static void assertRow(ArrayList rows, int i, String title, double... values) {
		LSStatItemForYM row = (LSStatItemForYM) rows.get(i);
		assertEquals(title, row.getTitle());
		assertEquals(values.length, row.getDataCount());
		for (int k = 0; k < values.length; k++) assertEquals(title, values[k], row.getDatas().get(k), 0.001);
	}

	/**
	 * Returns the first item with the title, and throws an AssertionError naming the title when no
	 * item has it.
	 */
	private static double overview(ArrayList items, String title) {
		for (Object o : items)
			if (title.equals(((LSStatItemForOverview) o).getTitle())) return ((LSStatItemForOverview) o).getBalance();
		throw new AssertionError(title);
	}

	@Test
	public void profitStatementForAMonthAndTheYear() {
		ArrayList feb = report.queryProfit(2026, 2); // [this month, year to date]
		assertRow(feb, 0, "商品销售收入", 12, 32);
		assertRow(feb, 1, "减：商品销售成本", 6, 18);
		assertRow(feb, 3, "加：其他收入", 7, 7);
		assertRow(feb, 4, "减：费用支出", 0, 5);
		// The profit is sales less cost plus other income less expenses: 12 - 6 + 7 - 0 = 13 for
		// February and 32 - 18 + 7 - 5 = 16 for the year.
		assertRow(feb, 6, "利润", 13, 16);
		// January alone gives 20 in sales, 12 in cost and 5 in expenses: 20 - 12 - 5 = 3.
		assertRow(report.queryProfit(2026, 1), 6, "利润", 3, 3);
		assertRow(report.queryIncome(day("2026-01-01"), day("2026-02-28")), 0, "其它收入", 7); // by category, income positive
		assertRow(report.queryFee(day("2026-01-01"), day("2026-02-28")), 0, "日常费用", 5);
		// Month 0 gives rows with a single value, here the 16 profit of both months.
		assertRow(report.queryProfit(2026, 0), 6, "利润", 16);
		assertEquals(13, overview(report.getProfitOverviewItems(day("2026-02-01"), day("2026-02-28")), "利润"), 0.001);
		assertEquals(100, overview(report.getOverviewItems(day("2026-01-01"), day("2026-02-28")), "股本"), 0.001);
		ArrayList sheet = report.queryBalanceSheet(2026, 2); // [assets, liabilities and equity], each item: start of year, end of month
		// The item at index 8 of the assets list is the one checked, with 100 at the start of the
		// year and 126 at the end of February.
		LSStatItemForUI assets = (LSStatItemForUI) ((ArrayList) sheet.get(0)).get(8);
		assertEquals(100, assets.getOperator01(), 0.001);
		assertEquals(126, assets.getOperator02(), 0.001); // cash 114 + stock 12
		assertEquals(10, ((LSStatItemForUI) ((ArrayList) sheet.get(1)).get(0)).getOperator02(), 0.001);  // owed to the supplier
		assertEquals(100, ((LSStatItemForUI) ((ArrayList) sheet.get(1)).get(4)).getOperator02(), 0.001); // capital
		// The liabilities and equity side adds up to the assets: 10 owed, 100 capital and 16
		// profit make 126.
		assertEquals(16, ((LSStatItemForUI) ((ArrayList) sheet.get(1)).get(5)).getOperator02(), 0.001);  // undistributed profit
	}

	@Test
	public void goodsPurchaseAndSaleStatisticsPerGoodsAndPerPartner() {
		LSUITransListItemInGoods sold = (LSUITransListItemInGoods) report.listSalesStock(day("2026-01-01"), day("2026-02-28")).get(0);
		assertEquals(6, sold.getQuantity(), 0.001);
		assertEquals(32, sold.getBalance(), 0.001);
		// The gross profit is sales less the cost of what was sold: 32 - 18 = 14.
		assertEquals(14, sold.getGrossProfit(), 0.001);
		LSUITransListItemInGoods bought = (LSUITransListItemInGoods) report.listPurchaseStock(day("2026-01-01"), day("2026-02-28")).get(0);
		assertEquals(10, bought.getQuantity(), 0.001);
		assertEquals(30, bought.getBalance(), 0.001);
		LSStatItemForGoods goods = (LSStatItemForGoods) report.queryGoodsSell(day("2026-02-01"), day("2026-02-28")).get(0);
		assertEquals(12, goods.getTotalAmount(), 0.001);
		// For February only, 12 in sales less 6 in cost leaves 6.
		assertEquals(6, goods.getGrossProfit(), 0.001);
		LSUITransListItemInDC customer = (LSUITransListItemInDC) report.listSalesDebt(day("2026-01-01"), day("2026-02-28")).get(0);
		assertEquals("customer", customer.getTitle());
		assertEquals(32, customer.getBalance(), 0.001);
		LSUITransListItemInDC supplier = (LSUITransListItemInDC) report.listPurchaseDebt(day("2026-01-01"), day("2026-02-28")).get(0);
		assertEquals("supplier", supplier.getTitle());
		assertEquals(30, supplier.getBalance(), 0.001);
		// The margin is gross profit over sales: 8 / 20 = 0.4.
		assertRow(report.queryGoodsSellByCustomer(day("2026-01-01"), day("2026-01-31")), 0, "customer", 20, 8, 0.4); // sales, gross profit, margin
		// Activity 62, summed over both months, gives the same 32 as the sales total above.
		assertEquals(32, report.sumByActivity(day("2026-01-01"), day("2026-02-28"), 62, 0, ""), 0.001);
		assertEquals(12, report.getStockBalanceTotal(day("2026-02-28")), 0.001); // 30 bought, 12 and 6 sold at cost
	}

	@Test
	public void accountBalanceFlow() {
		// The account object type's index, account ID 1 and an empty filter; the result comes back
		// grouped by month.
		ArrayList months = report.listRecordsByType(day("2026-02-01"), day("2026-02-28"), LSeObjectType.kObjAccount.getIndex(), 1, "");
		assertEquals(1, months.size()); // grouped by month
		ArrayList feb = ((LSUITransComplexItem) months.get(0)).getElements();
		assertEquals(3, feb.size());
		double[] amounts = {12, 7, 5};
		for (int i = 0; i < 3; i++) assertEquals(amounts[i], ((LSUITransListItemInTrans) feb.get(i)).getAmount(), 0.001);
		// Index 1 of the day amounts is the cash account. Its 90 at the end of January plus
		// February's 12 + 7 + 5 gives the 114 checked below.
		LSUITransListItemInAccount cash = (LSUITransListItemInAccount) report.computeDayAmounts(day("2026-01-31")).get(1);
		assertEquals(90, cash.getBalance(), 0.001);
		assertEquals(114, report.getAccountBalance(day("2026-02-28"), 1, null), 0.001);
	}

	@Test
	public void receivableAndPayableBalances() {
		// totals: [opening receivable, opening payable, closing receivable, closing payable, change receivable, change payable]
		ArrayList jan = report.queryDebitCredit(day("2026-01-01"), day("2026-01-31"));
		// The total row is second from last, so one more row follows it. January starts at zero
		// and closes with 5 receivable and 10 payable.
		assertRow(jan, jan.size() - 2, "合计", 0, 0, 5, 10, 5, 10);
		ArrayList feb = report.queryDebitCredit(day("2026-02-01"), day("2026-02-28"));
		assertRow(feb, 0, "supplier", -10); // the customer has paid: only the supplier is left
		// The receivable falls from 5 to 0, a change of -5, while the payable stays at 10.
		assertRow(feb, feb.size() - 2, "合计", 5, 10, 0, 10, -5, 0);
		// Structure 2's balance carries the payable as -10, while the overview and the loan total
		// give it as a positive 10.
		assertEquals(-10, report.getObjectBalance(day("2026-02-28"), LSeObjectType.kObjStructure, 2, null), 0.001);
		assertEquals(10, overview(report.getLoanOverviewItems(), "应付"), 0.001);
		LSStatItemForUI janEnd = report.getLoanStructureTotal(day("2026-01-31"));
		assertEquals(5, janEnd.getOperator01(), 0.001);
		assertEquals(10, janEnd.getOperator02(), 0.001); // the payable, positive as the loan list shows it
	}
}
