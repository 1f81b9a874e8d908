package com.renmevo.littlestore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.mainpage.LSMainPageOrderStore;
import com.renmevo.littlestore.util.FirstRunSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the program from its launcher activity (the manifest's MAIN/LAUNCHER) and follows the screens it opens,
 * printing each one: `mvn -B -ntp test -Dtest=LSStartTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class LSStartTest {

	@Rule
	public final Program program = new Program();

	/** Starts the program from its launcher activity and returns the screen it reaches. */
	public static Activity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The activity marked MAIN/LAUNCHER in the manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return follow(show(launch));
	}

	/** Runs the program (its threads and timers) until the activity opens another screen, and shows that one. */
	static Activity follow(Activity from) throws Exception {
		Intent next = null;
		// Up to 300 rounds of 20 ms real time plus 500 ms of main-looper time. If nothing opens,
		// the same screen comes back.
		for (int i = 0; i < 300 && next == null; i++) {
			// Lets the program's background threads run between looper rounds.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(from).getNextStartedActivity();
		}
		return next == null ? from : show(next);
	}

	static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		UserSteps.shown(controller);
		Activity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("screen: " + cls.getSimpleName() + texts(activity.getWindow().getDecorView()));
		return activity;
	}

	/** The texts the screen shows. */
	static String texts(View view) {
		// A hidden view contributes nothing, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Each non-empty text starts a new line indented by two spaces; expected strings such
			// as "库存\n  12.00" depend on this.
			return text.length() > 0 ? "\n  " + text : "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	// a first start shows the guide; its start button on the last page opens the main screen, and the next start
	// goes straight there
	@Test
	public void firstRunGuideThenMainScreen() throws Exception {
		Activity guide = start();
		assertEquals("LSGuideActivity", guide.getClass().getSimpleName());
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Lets the page change settle before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.ivStart).performClick();
		assertEquals("LSUIMainActivity", follow(guide).getClass().getSimpleName());

		// the next start is a new process: the page order store starts out saved, and there is recorded data
		LSMainPageOrderStore.getInstance().setSaved(true);
		RecordedTransactions.record(BaseBiz.database);
		Activity main = start();
		assertEquals("LSUIMainActivity", main.getClass().getSimpleName());
		// the goods page: 4 of the 10 bought at 3 still in stock; the fund page: the cash the records leave
		String shown = texts(main.findViewById(R.id.pager));
		// 4 left at cost 3.
		assertTrue(shown, shown.contains("库存\n  12.00"));
		// Cash after all records: 100 - 20 + 15 - 5 + 12 + 7 + 5 = 114.
		assertTrue(shown, shown.contains("现金\n  114.00"));
	}

	// with a password set the start stops at the unlock screen: a wrong password is refused, the right one opens the
	// main screen
	@Test
	public void passwordUnlock() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Skips the guide, so the start goes to the unlock screen.
		new FirstRunSettings().markNotFirstIn();
		new PasswordStore(app).setPassword("1234");

		Activity login = start();
		assertEquals("LSLoginActivity", login.getClass().getSimpleName());
		EditText input = (EditText) login.findViewById(R.id.edtPwd);
		input.setText("1235");
		// The error shows as soon as the text is set, with no submit.
		assertEquals(login.getString(R.string.pwd_input_error),
				((TextView) login.findViewById(R.id.tvInputErrorHint)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The wrong password opens no screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		input.setText("1234");
		assertEquals("LSUIMainActivity", follow(login).getClass().getSimpleName());
	}
}
