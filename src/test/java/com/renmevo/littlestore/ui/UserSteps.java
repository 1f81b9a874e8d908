package com.renmevo.littlestore.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.util.FirstRunSettings;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** What a user does on the screens: start, tap, drag, pick a row, go back. For tests of whole jobs. */
public class UserSteps {
	private static final HashMap<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	private static final HashMap<Activity, Integer> requestCodes = new HashMap<>();

	/** Starts the program, installed anew, past its first-run guide, and returns the main screen. */
	public static Activity startMain() throws Exception {
		TestApp.newInstall();
		new FirstRunSettings().markNotFirstIn();
		return LSStartTest.start();
	}

	/** Runs the program until {@code done} holds (its threads and its main loop). */
	public static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		idle();
	}

	/** Lets the screens' background loads end, before the test closes the books under them. */
	public static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Taps the view and returns the screen it opens. */
	public static Activity tap(Activity on, int viewId) throws Exception {
		on.findViewById(viewId).performClick();
		return next(on);
	}

	/** The screen the last step opened: built, started and shown as the system would. */
	public static Activity next(Activity from) throws Exception {
		ShadowActivity.IntentForResult started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			idle();
			started = shadowOf(from).getNextStartedActivityForResult();
			if (started == null) Thread.sleep(20);
		}
		assertNotNull("no screen opened from " + from.getClass().getSimpleName(), started);
		shadowOf(from).getNextStartedActivity(); // the same start, as the plain list keeps it
		Activity shown = LSStartTest.show(started.intent);
		requestCodes.put(shown, started.requestCode);
		return shown;
	}

	/** The fragment a screen shows (the one it was started with). */
	public static LSFragment screen(Activity activity) {
		return (LSFragment) activity.getIntent().getSerializableExtra("fragment");
	}

	/** Pages the main screen to the overview page with the title and returns the page's view. */
	public static View page(Activity main, String title) {
		ArrayList<?> pages = ((LSUIMainActivity) main).pageFragments;
		for (int i = 0; i < pages.size(); i++) {
			LSFragment page = ((LSTitledTabItem) pages.get(i)).getFragment();
			if (title.equals(page.getNavBarTitle())) {
				((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(i);
				idle();
				return page.getView();
			}
		}
		throw new AssertionError("no page " + title);
	}

	/** Taps an input cell of a form and types the text into it. */
	public static void type(View form, int cellId, String text) {
		View cell = form.findViewById(cellId);
		cell.performClick();
		editText(cell).setText(text);
	}

	private static EditText editText(View view) {
		if (view instanceof EditText) return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the screen's menu item (in its action bar). */
	public static void tapMenu(Activity on, int itemId) {
		shadowOf(on).clickMenuItem(itemId);
		idle();
	}

	/** Shows the page of a tab screen and returns its fragment. */
	public static LSFragment tabPage(Activity on, int position) throws Exception {
		LSTabFragment tabs = (LSTabFragment) screen(on);
		Field pager = LSTabFragment.class.getDeclaredField("viewPager"), items = LSTabFragment.class.getDeclaredField("tabItems");
		pager.setAccessible(true);
		items.setAccessible(true);
		((ViewPager) pager.get(tabs)).setCurrentItem(position);
		idle();
		return ((LSTitledTabItem) ((List<?>) items.get(tabs)).get(position)).getFragment();
	}

	/** The texts the view shows, one a line. */
	public static String texts(View view) {
		return LSStartTest.texts(view);
	}

	/** Drags on the view: up opens a page's record list, down its entry form. */
	public static void drag(View view, boolean up) {
		long t = SystemClock.uptimeMillis();
		float x = 100, y = up ? 600 : 100, dy = up ? -400 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Taps the first list row of the screen (or of the view) that shows {@code text}. */
	public static void tapRow(View root, String text) throws Exception {
		boolean[] tapped = {false};
		waitFor(() -> tapped[0] = rowIn(root, text, true)); // a list may load its rows in the background
		if (!tapped[0]) fail("no row shows " + text + " in" + texts(root));
	}

	public static void tapRow(Activity on, String text) throws Exception {
		tapRow(on.getWindow().getDecorView(), text);
	}

	/** Whether a list row of the screen shows {@code text} (in the list's rows, laid out or not). */
	public static boolean hasRow(Activity on, String text) throws Exception {
		boolean[] found = {false};
		waitFor(() -> found[0] = rowIn(on.getWindow().getDecorView(), text, false));
		return found[0];
	}

	private static boolean rowIn(View view, String text, boolean tap) {
		if (view.getVisibility() != View.VISIBLE) return false;
		if (view instanceof ExpandableListView) {
			ExpandableListView list = (ExpandableListView) view;
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
				for (int c = 0; c < adapter.getChildrenCount(g); c++) {
					View row = adapter.getChildView(g, c, false, null, list);
					if (texts(row).contains(text)) {
						if (!tap) return true;
						list.expandGroup(g);
						int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
						list.performItemClick(row, flat + list.getHeaderViewsCount(), adapter.getChildId(g, c));
						return true;
					}
				}
			}
			return false;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() instanceof ListAdapter) {
			AdapterView<?> list = (AdapterView<?>) view;
			ListAdapter adapter = (ListAdapter) list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (texts(row).contains(text)) {
					if (tap) list.performItemClick(row, i, adapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (rowIn(((ViewGroup) view).getChildAt(i), text, tap)) return true;
			}
		}
		return false;
	}

	/** The choice screen has answered (and closed): its result goes to the fragment that asked, as the system does. */
	public static void answer(Activity choice, LSFragment asker) {
		ShadowActivity shadow = shadowOf(choice);
		asker.onActivityResult(requestCodes.get(choice), shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	/** The screen has answered (and closed): its result goes to the activity that started it. */
	public static void answer(Activity choice, Activity asker) {
		ShadowActivity shadow = shadowOf(choice);
		shadowOf(asker).receiveResult(choice.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	static void shown(ActivityController<? extends Activity> controller) {
		controllers.put(controller.get(), controller);
	}

	/** Back on a screen that another one covered: it is paused and resumed as the system does. */
	public static void back(Activity to) {
		ActivityController<? extends Activity> controller = controllers.get(to);
		if (controller != null) controller.pause().resume();
		idle();
	}

	/** Answers the question the screen asks (its dialog's positive button). */
	public static void confirm() {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The hint the program showed last (its toast). */
	public static String hint() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** As answer, with the result handed over as the system hands it between screens: a parcelled copy, not the object. */
	public static void answerCopy(Activity choice, LSFragment asker) {
		Parcel parcel = Parcel.obtain();
		shadowOf(choice).getResultIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		copy.setExtrasClassLoader(UserSteps.class.getClassLoader());
		asker.onActivityResult(requestCodes.get(choice), shadowOf(choice).getResultCode(), copy);
		idle();
	}

	/** Taps the button (or text) in the view that shows exactly {@code label}. */
	public static void tapLabel(View view, String label) {
		View found = labelIn(view, label);
		if (found == null) fail("no " + label + " in" + texts(view));
		found.performClick();
		idle();
	}

	private static View labelIn(View view, String label) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = labelIn(((ViewGroup) view).getChildAt(i), label);
			if (found != null) return found;
		}
		return null;
	}

	/** A mail app installed on the phone, which takes the files the program sends. */
	public static void mailAppInstalled(Activity main) {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "mail.app";
		mail.activityInfo.name = "Send";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/octet-stream"), mail);
	}
}
