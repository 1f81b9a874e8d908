/*
 * Checks the full-data export from end to end. After Pro activation it stores one expense through
 * the transaction layer and then walks the 更多 menu to 导出全部数据 and taps send. It waits for the send
 * intent, opens the attached workbook with jxl and looks for the expense in its 费用 sheet.
 */
package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

/** 更多 → 数据记录导出 (Pro): the records of the year as an Excel file handed to a mail app. */
@RunWith(RobolectricTestRunner.class)
public class RecordExportTest {
	@Rule
	public final Program program = new Program();

	@Test
	public void allRecordsAreExportedAndSent() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		LSInOutTrans rent = new LSInOutTrans();
		rent.setTransDate(new Date());
		rent.setAmount(88.5);
		rent.setShouldAmount(88.5);
		rent.setCategoryID(3); // 日常费用
		rent.setMemo("房租");
		LSTransAccount cash = new LSTransAccount();
		cash.setAccountID(1);
		cash.setAmount(88.5);
		rent.appendAccount(cash);
		// A null return counts as success. The amount, the amount due and the cash line are all
		// 88.5, so nothing of the expense is left owed.
		assertNull(BizManager.getInstance().getTransactionBiz().updateIncomeExpense(rent)); // an expense
		// a mail app is installed
		mailAppInstalled(main);

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "数据记录导出");
		Activity export = next(more);
		tapRow(export, "导出全部数据");
		Activity dates = next(export);
		dates.findViewById(R.id.btnSend).performClick();
		// The lambda may only capture effectively final locals, so this one-element array holds
		// the intent it finds.
		Intent[] sent = {null};
		// getNextStartedActivity takes each started intent off the queue, so the loop keeps
		// polling until the send screen has started one.
		waitFor(() -> (sent[0] = shadowOf(dates).getNextStartedActivity()) != null);

		assertEquals(Intent.ACTION_SEND, sent[0].getAction());
		File file = new File(((Uri) sent[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.getPath(), file.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
		Sheet fees = Workbook.getWorkbook(file).getSheet("费用");
		StringBuilder cells = new StringBuilder();
		// Every cell, read column first and then row, is joined with '|' so the check needn't know
		// which column holds what.
		for (int r = 0; r < fees.getRows(); r++) {
			for (int c = 0; c < fees.getColumns(); c++) cells.append(fees.getCell(c, r).getContents()).append('|');
		}
		// A substring test, so "88.5" also matches a cell showing 88.50.
		assertTrue(cells.toString(), cells.toString().contains("房租") && cells.toString().contains("88.5"));
	}
}
