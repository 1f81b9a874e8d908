/*
 * Starts the local BackupServer before each test and points the app's update-file setting at it,
 * then goes from the main screen to 设置 → 软件更新 twice. With the app's own version published it
 * expects a toast and no dialog; with 9.9.9 published it expects the dialog showing that version
 * and its description. The server is stopped after each test.
 */
package com.renmevo.littlestore.ui.option;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import backupserver.BackupServer;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.util.UpdateChecker;
import com.renmevo.littlestore.ui.Program;
import com.velmefen.common.utils.AppVersionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 软件更新 answers from the update file on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateTest {
	@Rule
	public final Program program = new Program();
	private BackupServer server;

	@Before
	public void startServer() throws Exception {
		server = BackupServer.start();
		// commit writes the preference synchronously, so the address is in place before the main
		// screen starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("lsData", Context.MODE_PRIVATE).edit()
				.putString(UpdateChecker.UPDATE_URL_KEY, server.getUpdateUrl()).commit();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	// the same version as the app's says 已是最新版本; a newer one shows its dialog with the version and what it brings
	@Test
	public void updateCheckAnswersFromTheServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The version name comes from AppVersionInfo, so it matches the running app whatever that
		// version is.
		server.setUpdate(new AppVersionInfo(app).getVersionName(), "当前版本");
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "软件更新");
		// The check answers asynchronously, so the test waits until any toast exists before
		// comparing its text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());

		server.setUpdate("9.9.9", "修正了数据恢复");
		// The same row is tapped again on the same settings screen after the server's file
		// changed.
		tapRow(settings, "软件更新");
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog title has no public android.R.id constant, so its view is found through the
		// platform's "alertTitle" identifier.
		assertEquals("发现新版本 9.9.9", ((TextView) dialog.findViewById(app.getResources().getIdentifier("alertTitle", "id", "android"))).getText().toString());
		assertEquals("修正了数据恢复", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
