package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renmevo.littlestore.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 更多 → 设置: the password lock, the page order. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final Program program = new Program();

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

	// 页面排序: the loan page dragged by its handle to the top is the first page of the main screen
	@Test
	public void pageDraggedToTheTopComesFirst() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "页面排序");
		Activity order = next(settings);
		ListView list = (ListView) order.findViewById(R.id.vList);
		View loan = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("借贷")) loan = list.getChildAt(i);
		}
		long t = SystemClock.uptimeMillis();
		float y = loan.getTop() + loan.getHeight() / 2f, top = list.getChildAt(0).getTop() + 1;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, top, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, top, 0));
		back(main);
		assertEquals("借贷", ((LSUIMainActivity) main).pageFragments.isEmpty() ? null
				: ((com.renmevo.littlestore.ui.common.LSTitledTabItem) ((LSUIMainActivity) main).pageFragments.get(0)).getFragment().getNavBarTitle());
	}
}
