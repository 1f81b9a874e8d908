package com.renmevo.network.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import backupserver.BackupServer;

import com.renmevo.common.zip.ZipUtil;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.network.helper.ApiUrls;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupRoundTripTest {
	private BackupServer server;
	private Context context;
	private File dir;

	private static class Outcome implements TaskListener {
		Object result;
		Object error;
		boolean done;

		public void onSuccess(Object result) { this.result = result; done = true; }

		public void onError(Object error) { this.error = error; done = true; }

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
		context.getSharedPreferences("lsData", Context.MODE_PRIVATE).edit().putString(ApiUrls.SERVER_KEY, server.getUrl()).commit();
		dir = Files.createTempDirectory("backup").toFile();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LSSSOInfo user() {
		LSSSOInfo info = new LSSSOInfo();
		info.setOpenID("qq-1001");
		info.setNickName("小店");
		info.setTimestamp("2026-12-10 22:00:00");
		SignedTask.sign(info);
		return info;
	}

	private Outcome restore(File target) throws Exception {
		Outcome outcome = new Outcome();
		RestoreTask task = new RestoreTask();
		task.setListener(outcome);
		task.restore(user(), target.getPath(), context);
		return outcome.await();
	}

	// the shop's data file, zipped and backed up, comes back after the local data has changed
	@Test
	public void backsUpAndRestoresData() throws Exception {
		File data = new File(dir, "littlestore.db");
		Files.write(data.toPath(), "goods: 12 cups".getBytes("UTF-8"));
		ArrayList<File> files = new ArrayList<File>();
		files.add(data);
		File zip = new File(dir, "lsBackupName.zip");
		ZipUtil.zip(files, zip);

		Outcome up = new Outcome();
		BackupUploadTask upload = new BackupUploadTask();
		upload.setListener(up);
		upload.upload(user(), zip.getPath(), context);
		up.await();
		assertEquals(null, up.error);
		assertNotNull(((HashMap) up.result).get("DateTime"));

		Files.write(data.toPath(), "goods: 0 cups".getBytes("UTF-8"));

		File restored = new File(dir, "lsRestoreName.zip");
		Outcome down = restore(restored);
		assertEquals(restored.getPath(), down.result);
		File unzipped = new File(dir, "zip");
		unzipped.mkdirs();
		ZipUtil.unzip(restored, unzipped.getPath());
		assertEquals("goods: 12 cups", new String(Files.readAllBytes(new File(unzipped, "littlestore.db").toPath()), "UTF-8"));

		Outcome info = new Outcome();
		BackupInfoTask infoTask = new BackupInfoTask();
		infoTask.setListener(info);
		infoTask.fetchInfo(user(), context);
		assertEquals(((HashMap) up.result).get("DateTime"), ((HashMap) info.await().result).get("DateTime"));
	}

	// nothing to restore before a backup; a backup of a newer format is refused, the local file is left alone
	@Test
	public void restoreRefusesMissingOrNewerBackup() throws Exception {
		File target = new File(dir, "lsRestoreName.zip");
		assertEquals("下载文件失败", restore(target).error);

		File zip = new File(dir, "lsBackupName.zip");
		Files.write(zip.toPath(), "newer".getBytes("UTF-8"));
		Outcome up = new Outcome();
		BackupUploadTask upload = new BackupUploadTask() {
			@Override
			public int getVersion() {
				return BACKUP_VERSION + 1;
			}
		};
		upload.setListener(up);
		upload.upload(user(), zip.getPath(), context);
		assertEquals(null, up.await().error);

		assertEquals("备份文件的版本无法被当前应用解析", restore(target).error);
		assertTrue(!target.exists());
	}
}
