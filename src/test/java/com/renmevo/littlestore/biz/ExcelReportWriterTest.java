/*
 * Exports report requests, one customer's records and all record details to .xls files in a JUnit
 * temporary folder through the ExcelReportWriter that BizManager hands out. Each file is read back
 * with jxl to check sheet names, title cells and figures. Every test starts from a database opened
 * by TestApp and filled by RecordedTransactions, so each expected number depends on those records.
 * Request exports are cleared and refilled before exportRequests is called.
 */
package com.renmevo.littlestore.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.NReportExportTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/** Reports and records of {@link RecordedTransactions} sent as Excel workbooks, read back with jxl. */
@RunWith(RobolectricTestRunner.class)
public class ExcelReportWriterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Set in each setup from BizManager's report biz, which is typed as an ExcelReportWriter.
	 */
	private ExcelReportWriter writer;

	@Before
	public void openAndRecord() throws Exception {
		// TestApp.open returns the database that RecordedTransactions fills; every sheet value
		// expected below comes from those records.
		RecordedTransactions.record(TestApp.open());
		writer = BizManager.getInstance().getReportBiz();
	}

	@After
	public void closeDatabase() {
		// Released after each test so the next setup opens the database anew.
		DatabaseManager.release();
	}

	/**
	 * Builds one report request; begin and end are yyyy-MM-dd strings passed unchanged to setRbt
	 * and setRet.
	 */
	private static LSReportRequestItem request(LSeReportSource type, int format, String begin, String end) {
		LSReportRequestItem item = new LSReportRequestItem();
		item.setType(type);
		item.setExportFormatType(format);
		item.setRbt(begin);
		item.setRet(end);
		return item;
	}

	/**
	 * Returns the row of the first cell whose text matches. jxl gives null for a text it cannot
	 * find, so a missing label fails the test with a NullPointerException.
	 */
	private static int rowOf(Sheet sheet, String text) {
		return sheet.findCell(text).getRow();
	}

	@Test
	public void reportRequestsAreSentAsOneWorkbook() throws Exception {
		writer.clear(); // the saved request list outlives a test
		writer.addItem(request(LSeReportSource.kReportProfit, NReportExportTitleFmt.kReportTitleMonth, "2026-02-01", "2026-02-28"));
		writer.addItem(request(LSeReportSource.kReportDebitCredit, NReportExportTitleFmt.kReportTitleDefined, "2026-01-01", "2026-01-31"));
		File file = folder.newFile("reports.xls");
		assertTrue(writer.exportRequests(file.getPath()));
		Workbook book = Workbook.getWorkbook(file);
		// With the month title format, the sheet is named by the report title followed by the year
		// and month of the range, here 2026.2.
		Sheet profit = book.getSheet("损益表(2026.2)");
		// jxl takes the column first and the row second, so the title sits in column 0 of row 1.
		assertEquals("损益表", profit.getCell(0, 1).getContents());
		int row = rowOf(profit, "利润");
		assertEquals(13, ((NumberCell) profit.getCell(2, row)).getValue(), 0.001); // this month
		assertEquals(16, ((NumberCell) profit.getCell(3, row)).getValue(), 0.001); // year to date
		// Two requests give two sheets, each request getting its own sheet in the one workbook.
		assertEquals(2, book.getNumberOfSheets());
		Sheet debts = book.getSheet(1); // its long name is shortened and numbered
		assertTrue(debts.getName().startsWith("应收应付统计表(2026.~"));
		assertEquals("应收应付统计表", debts.getCell(0, 1).getContents());
		assertEquals(5, ((NumberCell) debts.getCell(1, rowOf(debts, "期末余额 / 应收"))).getValue(), 0.001);
		assertEquals(10, ((NumberCell) debts.getCell(1, rowOf(debts, "期末余额 / 应付"))).getValue(), 0.001);
		book.close();
	}

	@Test
	public void aWorkbookThatCannotBeCreatedIsNotReportedAsSent() {
		writer.clear();
		writer.addItem(request(LSeReportSource.kReportProfit, NReportExportTitleFmt.kReportTitleMonth, "2026-02-01", "2026-02-28"));
		// The folder gone does not exist, so the file cannot be created; exportRequests returns
		// false instead of throwing.
		assertFalse(writer.exportRequests(new File(folder.getRoot(), "gone/reports.xls").getPath()));
	}

	@Test
	public void customerRecordsAreExported() throws Exception {
		StringBuilder name = new StringBuilder();
		Date begin = DateFormatter.getInstance().parseDate("2026-01-01");
		// Exports customer 1 over January and February; the StringBuilder receives the path of the
		// written file.
		assertTrue(writer.exportCustomerDetail(folder.getRoot().getPath(), 1, begin, DateFormatter.getInstance().parseDate("2026-02-28"), name));
		assertTrue(name.toString().endsWith("客户交易明细(customer 2026-01-01至2026-02-28).xls"));
		Workbook book = Workbook.getWorkbook(new File(name.toString()));
		assertEquals(2, book.getNumberOfSheets());
		Sheet sales = book.getSheet("商品销售收入明细");
		assertEquals("customer", sales.getCell(0, 1).getContents());
		// Records start at row 3, with the order key in column 1 and the figures from column 2
		// onward.
		assertEquals("XS0120", sales.getCell(1, 3).getContents());
		assertEquals(20, ((NumberCell) sales.getCell(2, 3)).getValue(), 0.001);
		assertEquals(4, ((NumberCell) sales.getCell(5, 3)).getValue(), 0.001);
		int total = rowOf(sales, "合计");
		assertEquals(32, ((NumberCell) sales.getCell(2, total)).getValue(), 0.001);
		assertEquals(6, ((NumberCell) sales.getCell(5, total)).getValue(), 0.001);
		assertEquals("服务收入明细", book.getSheet(1).getName());
		book.close();
	}

	@Test
	public void recordDetailsAreExportedSheetBySheet() throws Exception {
		StringBuilder name = new StringBuilder();
		Date begin = DateFormatter.getInstance().parseDate("2026-01-01");
		assertTrue(writer.exportRecordDetails(folder.getRoot().getPath(), begin, DateFormatter.getInstance().parseDate("2026-02-28"), name));
		assertTrue(name.toString().endsWith("数据记录明细(2026-01-01至2026-02-28).xls"));
		Workbook book = Workbook.getWorkbook(new File(name.toString()));
		// Seventeen sheets are expected, and four of them are looked up by name and checked.
		assertEquals(17, book.getNumberOfSheets());
		Sheet income = book.getSheet("收入");
		// Unlike the sales sheet, whose first record sits in row 3, the income sheet has its
		// header in row 1 and its first record in row 2.
		assertEquals("分类", income.getCell(1, 1).getContents());
		assertEquals("其它收入", income.getCell(1, 2).getContents());
		assertEquals(7, ((NumberCell) income.getCell(2, 2)).getValue(), 0.001);
		assertEquals("日常费用", book.getSheet("费用").getCell(1, 2).getContents());
		Sheet sales = book.getSheet("销售");
		assertEquals("XS0203", sales.getCell(1, 3).getContents());
		assertEquals(12, ((NumberCell) sales.getCell(2, 3)).getValue(), 0.001);
		Sheet receipts = book.getSheet("应收应付");
		assertEquals("收款", receipts.getCell(1, 2).getContents());
		assertEquals("customer", receipts.getCell(5, 2).getContents());
		book.close();
	}
}
