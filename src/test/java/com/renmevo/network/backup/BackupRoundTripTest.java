/*
 * Points the backup server setting at a local BackupServer, opens the test database and checks
 * that BackupManager.downloadBackup refuses what it cannot use. After a bound sign-in is saved, a
 * restore with nothing on the server fails with the download error; then a BackupUploadTask
 * reporting a version above BACKUP_VERSION uploads the current database file, and the next restore
 * is refused with the version error, leaving no temporary zip and the database file the same
 * length. Outcome collects the listener's answer, and await pumps the main looper until one
 * arrives.
 */
package com.renmevo.network.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backupserver.BackupServer;

import com.renmevo.common.backup.BackupManager;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.littlestore.ui.TestApp;
import com.renmevo.network.helper.ApiUrls;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Restoring refuses what it can't use (the whole backup and restore is BackupManagerTest's job test). */
@RunWith(RobolectricTestRunner.class)
public class BackupRoundTripTest {
	private BackupServer server;
	private Context context;

	/**
	 * done turns true on either success or error, so await ends in both cases; a second callback
	 * would overwrite the first.
	 */
	private static class Outcome implements TaskListener {
		Object result;
		Object error;
		boolean done;

		public void onSuccess(Object result) { this.result = result; done = true; }

		public void onError(Object error) { this.error = error; done = true; }

		/**
		 * Polls for up to 20 seconds, idling the main looper so callbacks posted there run,
		 * sleeping 10 ms between rounds, and fails with a message if no answer came.
		 */
		Outcome await() throws InterruptedException {
			long deadline = System.currentTimeMillis() + 20000;
			while (!done && System.currentTimeMillis() < deadline) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			assertTrue("no answer from the backup server", done);
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = BackupServer.start();
		context = RuntimeEnvironment.getApplication();
		// The server's address is committed synchronously before the database opens and before any
		// request is made.
		context.getSharedPreferences("lsData", Context.MODE_PRIVATE).edit().putString(ApiUrls.SERVER_KEY, server.getUrl()).commit();
		TestApp.open();
	}

	@After
	public void tearDown() {
		// Each test gets a new server on a new port and a newly opened database.
		server.stop();
		DatabaseManager.release();
	}

	private Outcome restore() throws Exception {
		Outcome outcome = new Outcome();
		BackupManager.getInstance().downloadBackup(context, outcome);
		return outcome.await();
	}

	// nothing to restore before a backup; a backup made by a newer version of the app is refused before it is
	// downloaded, so the books stay as they are
	@Test
	public void restoreRefusesMissingOrNewerBackup() throws Exception {
		LSLocalSSO sso = new LSLocalSSO();
		sso.setOpenID("tencent-小店");
		sso.setNickName("小店");
		sso.setBinding(true);
		assertTrue(BackupManager.getInstance().saveSso(sso)); // as the sign-in page's answer does
		// The server keeps a backup only after SetInfo, so with none its Download answers 404,
		// which the app reports as this error.
		assertEquals("下载文件失败", restore().error);

		Outcome up = new Outcome();
		BackupUploadTask upload = new BackupUploadTask() {
			@Override
			public int getVersion() {
				// One above the current BACKUP_VERSION: if that were 3, the upload would claim 4.
				return BACKUP_VERSION + 1;
			}
		};
		upload.setListener(up);
		LSSSOInfo info = new LSSSOInfo();
		info.setOpenID(sso.getOpenID());
		info.setTimestamp("2026-12-10 22:00:00");
		SignedTask.sign(info);
		File book = new File(DBConfigManager.getInstance(null).getCurrentDBPath());
		upload.upload(info, book.getPath(), context);
		// The upload must succeed, so the later refusal can only come from the version.
		assertEquals(null, up.await().error);

		// The length is read before the restore; the same length afterwards shows the database
		// file was not replaced.
		long size = book.length();
		assertEquals("备份文件的版本无法被当前应用解析", restore().error);
		assertFalse(new File(book.getParentFile().getParent(), "tmp/lsRestoreName.zip").exists()); // not downloaded
		assertEquals(size, book.length());
	}
}
