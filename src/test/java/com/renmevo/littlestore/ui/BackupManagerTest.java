package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import backupserver.BackupServer;

import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.network.helper.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 数据备份/恢复 from the program's start: the user signs in (设置 → 账号 → QQ) on the sign-in pages of the replacement
 * server, backs up (更多 → 数据备份/恢复), enters an expense, restores, and sees the backed-up figures again.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
	@Rule
	public final Program program = new Program();
	private BackupServer server;

	@Before
	public void startServer() throws Exception {
		server = BackupServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("lsData", Context.MODE_PRIVATE).edit()
				.putString(ApiUrls.SERVER_KEY, server.getUrl()).commit();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void restoreBringsBackTheBackedUpBooks() throws Exception {
		Activity main = startMain();
		String backedUp = texts(page(main, "利润")); // the figures the backup keeps

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "数据备份");
		Activity backup = next(more);
		assertTrue(texts(backup.getWindow().getDecorView()).contains("登录后可以数据备份")); // signing in comes first

		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "账号");
		Activity account = next(settings);
		tapRow(account, "QQ");
		Activity login = next(account);
		WebView web = (WebView) login.findViewById(R.id.webView);
		WebSteps.submit(web, WebSteps.load(web), "user", "小店");
		waitFor(login::isFinishing);
		answer(login, screen(account));
		assertTrue(texts(account.getWindow().getDecorView()), texts(account.getWindow().getDecorView()).contains("登录昵称:小店"));

		tapRow(more, "数据备份");
		backup = next(more);
		tapRow(backup, "数据备份");
		assertEquals("备份完成", operate(next(backup)));

		expense(main, "999");
		assertNotEquals(backedUp, texts(page(main, "利润")));

		tapRow(backup, "数据恢复");
		assertEquals("恢复完成", operate(next(backup)));
		back(main);
		assertEquals(backedUp, texts(page(main, "利润")));
	}

	// a restore that finds no downloaded backup fails and says so: the books are open again and take the next entry
	@Test
	public void aFailedRestoreLeavesTheBooksOpen() throws Exception {
		Activity main = startMain();
		assertFalse(BackupManager.getInstance().restore("restore")); // what the restore screen runs after a download; none came
		expense(main, "12");
		assertTrue(texts(page(main, "利润")).contains("12.00"));
	}

	/** Taps the operation button, confirms, and returns what the screen reports when it is done. */
	private static String operate(Activity operation) throws Exception {
		String before = String.valueOf(ShadowToast.getTextOfLatestToast());
		operation.findViewById(R.id.btnOperation).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !before.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		return ShadowToast.getTextOfLatestToast();
	}

	/** An expense: drag down on the profit page, pick category and account in their choice screens, save. */
	private static void expense(Activity main, String amount) throws Exception {
		drag(page(main, "利润"), false);
		Activity form = next(main);
		View view = tabPage(form, 1).getView(); // 费用
		((LSEditPriceInputCell) view.findViewById(R.id.priceCell)).performClick();
		((LSEditPriceInputCell) view.findViewById(R.id.priceCell)).getEtValue().setText(amount);
		MainScreenTest.choose(form, view.findViewById(R.id.ctgrCell), "日常费用");
		MainScreenTest.choose(form, view.findViewById(R.id.acctCell), "现金");
		form.findViewById(R.id.btnSave).performClick();
		waitFor(form::isFinishing);
		back(main);
	}
}
