package com.renmevo.littlestore.ui.report;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** 更多 → 报表: each report of the recorded year, and (Pro) a report sent as an Excel file to a mail app. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	@Rule
	public final Program program = new Program();

	@Test
	public void eachReportShowsTheRecordedYearAndOneIsMailed() throws Exception {
		Activity main = startMain();
		RecordedTransactions.record(BaseBiz.database); // 2026: purchase, two sales, an expense, an income, a receipt
		ActivationManager.getInstance().activate();
		// the phone has its storage card in and a mail app installed
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With no storage card or mail app, exporting and sending have nowhere to go.
		mailAppInstalled(main);

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "报表");
		Activity reports = next(more);
		// Each row holds the report name and then its figures. The first figure is waited for; the
		// rest are checked on the loaded screen. 存货 12.00 = 4 kg * 3.00, and 6 kg at 5.33 = 32.00.
		String[][] figures = {
				{"资产负债表", "现金\n  114.00", "存货\n  12.00", "应付\n  10.00"},
				{"损益表", "商品销售收入\n  32.00", "减：费用支出\n  5.00"},
				{"收入明细表", "其它收入\n  7.00"},
				{"费用明细表", "日常费用\n  5.00"},
				{"商品销售明细表", "6kg * 5.33\n  32.00"},
				{"客户销售统计表", "customer\n  32.00"},
				{"应收应付统计表", "supplier / 应付\n  10.00"},
				{"商品库存统计表", "4kg * 3.00\n  12.00"}};
		Activity profit = null;
		for (String[] report : figures) {
			tapRow(reports, report[0]);
			Activity shown = next(reports);
			// Each report opens on its own date range, so the bar is stepped back until it shows
			// 2026.
			toYear(shown, "2026");
			waitFor(() -> texts(shown.getWindow().getDecorView()).contains(report[1])); // it loads in the background
			String texts = texts(shown.getWindow().getDecorView());
			for (int i = 1; i < report.length; i++) assertTrue(report[0] + texts, texts.contains(report[i]));
			// The 损益表 screen is kept open for the mailing step.
			if (report[0].equals("损益表")) profit = shown;
			back(reports);
		}

		// 损益表 of 2026 into the send box, the box opened, 发送: the mail app gets the workbook
		back(profit);
		tapMenu(profit, R.id.action_add);
		profit.findViewById(R.id.sendBox).performClick();
		Activity send = next(profit);
		send.findViewById(R.id.btnSend).performClick();
		// This is a one-element holder, so the lambda can hand out the intent it found.
		Intent[] sent = {null};
		waitFor(() -> (sent[0] = shadowOf(send).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_SEND, sent[0].getAction());
		// The attachment's URI path is read as an Excel workbook.
		Sheet sheet = Workbook.getWorkbook(new File(((Uri) sent[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath())).getSheet(0);
		// getCell takes the column, then the row. The title is in column 0, row 1. Amounts are in
		// column 2 of their label's row.
		assertEquals("损益表", sheet.getCell(0, 1).getContents());
		assertEquals("32.00", sheet.getCell(2, sheet.findCell("商品销售收入").getRow()).getContents());
		assertEquals("0.00", sheet.getCell(2, sheet.findCell("加：其他损益").getRow()).getContents()); // none: not -0.00
	}

	/** Steps the report's date bar back to the year. */
	private static void toYear(Activity report, String year) throws Exception {
		Button title = (Button) report.findViewById(R.id.btnDateType);
		// At most 20 steps, so a bar that never reaches the year ends at the assertion instead of
		// looping.
		for (int i = 0; i < 20 && !title.getText().toString().equals(year); i++) {
			report.findViewById(R.id.btnPrev).performClick();
			idle();
		}
		assertEquals(year, title.getText().toString());
	}
}
