package com.renmevo.common.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import backupserver.BackupServer;

import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.network.backup.TaskListener;
import com.renmevo.network.helper.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** 数据备份/恢复 as the backup screen runs it: BackupManager zips the files dir, uploads it, downloads it and restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class BackupManagerTest {
	private BackupServer server;

	private static class Outcome implements TaskListener {
		Object result;
		Object error;
		boolean done;

		public void onSuccess(Object result) { this.result = result; done = true; }

		public void onError(Object error) { this.error = error; done = true; }

		Outcome await() throws InterruptedException {
			for (int i = 0; i < 2000 && !done; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			assertTrue("no answer from the backup server", done);
			return this;
		}
	}

	@After
	public void tearDown() {
		server.stop();
		DatabaseManager.release();
		BizManager.clearInstance();
	}

	@Test
	public void backedUpFilesComeBackOnRestore() throws Exception {
		server = BackupServer.start();
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("lsData", Context.MODE_PRIVATE).edit().putString(ApiUrls.SERVER_KEY, server.getUrl()).commit();
		// as LSLogoActivity.initApp does
		BaseBiz.currentUser = context.getPackageName();
		DBConfigManager.getInstance(context);
		BaseDao.database = ConfigLoader.loadSqlConfig(context);
		BaseBiz.dbHelper = ConfigLoader.loadBizTipsConfig(context);
		DatabaseManager.getInstance().openDefault(null);
		BaseBiz.database = DatabaseManager.getInstance().getDatabase();

		BackupManager manager = new BackupManager();
		manager.saveSso(null); // logged out (an earlier test may have left a login)
		Outcome notLoggedIn = new Outcome();
		manager.downloadBackup(context, notLoggedIn);
		assertEquals("先第三方登录", notLoggedIn.error);

		LSLocalSSO sso = new LSLocalSSO();
		sso.setOpenID("qq-1001");
		sso.setNickName("小店");
		assertTrue(manager.saveSso(sso)); // the login keeps the user (J23)
		File data = new File(Environment.getDataDirectory(), "data/" + BaseBiz.currentUser + "/files/notes.txt");
		Files.write(data.toPath(), "goods: 12 cups".getBytes("UTF-8"));

		Outcome up = new Outcome();
		manager.uploadBackup(context, up);
		assertNull(up.await().error);

		Files.write(data.toPath(), "goods: 0 cups".getBytes("UTF-8"));
		Outcome down = new Outcome();
		manager.downloadBackup(context, down);
		assertNull(down.await().error);
		manager.restore((String) down.result);

		assertEquals("goods: 12 cups", new String(Files.readAllBytes(data.toPath()), "UTF-8"));
		assertEquals("qq-1001", new BackupManager().loadSso().getOpenID()); // restored with the files
		assertNotNull(BaseBiz.database); // the books are open again
	}
}
