package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 更多 → 设置: the password lock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Throwable crash;

	@Before
	public void keepCrashes() {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
		assertNull(crash);
	}

	/** Types the four digits on the password screen's pad, one at a time as the user does. */
	private static void digits(Activity on, String pwd) {
		EditText input = (EditText) on.findViewById(R.id.edtPwd);
		for (int i = 1; i <= pwd.length(); i++) input.setText(pwd.substring(0, i));
		idle();
	}

	// 密码 → 开启密码保护: the password typed twice locks the next start, which asks for it
	@Test
	public void passwordLockSetInTheSettingsGuardsTheNextStart() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "密码");
		Activity lock = next(settings);
		Activity setting = tap(lock, R.id.btnOpenPwdLock);
		digits(setting, "2468");
		digits(setting, "2468");
		waitFor(setting::isFinishing);
		answer(setting, lock);
		assertEquals(lock.getString(R.string.close_pwd_lock), texts(lock.findViewById(R.id.btnOpenPwdLock)).trim());

		Activity login = LSStartTest.start();
		assertEquals("LSLoginActivity", login.getClass().getSimpleName());
		digits(login, "2468");
		assertEquals("LSUIMainActivity", LSStartTest.follow(login).getClass().getSimpleName());
	}
}
