/*
 * Saves warehouses through the edit forms, once as a lone form in LSUIActivity and once as the
 * second page of a two-page tab screen, and checks that each name can then be found through
 * StorageBiz. Setup stores any uncaught throwable and opens the database; teardown settles pending
 * work, releases the database and asserts that nothing was stored. Saves run off the test's path,
 * so each test polls StorageBiz by name before asserting.
 */
package com.renmevo.littlestore.ui.common.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.biz.StorageBiz;
import com.renmevo.littlestore.ui.TestApp;
import com.renmevo.littlestore.ui.UserSteps;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;
import com.renmevo.littlestore.ui.storage.LSStorageEditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LSEditFragmentTest {

	/** Two warehouse forms as the pages of a transaction edit tab screen. */
	public static class TwoWarehouseTabs extends LSTransEditTabFragment {
		/**
		 * The items are kept in a field so the test can reach the page fragments after the screen
		 * has built them; createTabItems appends to this list, so a second call would leave four
		 * items.
		 */
		final ArrayList<LSTitledTabItem> items = new ArrayList<LSTitledTabItem>();

		@Override
		public ArrayList createTabItems() {
			for (String title : new String[]{"一", "二"}) {
				LSTitledTabItem item = new LSTitledTabItem();
				item.setTitle(title);
				item.setFragment(new LSStorageEditFragment());
				item.getFragment().setParams(0);
				items.add(item);
			}
			return items;
		}
	}

	private Throwable crash;

	// the program's start opens the database; LSApp's crash handler would end the JVM: a crash fails the test instead
	@Before
	public void openDatabase() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		TestApp.open();
	}

	@After
	public void closeDatabase() throws Exception {
		UserSteps.settle();
		DatabaseManager.release();
		assertNull(crash);
	}

	private static <T extends Activity> T open(Class<T> activityClass, LSFragment fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		intent.putExtra("fragment", fragment);
		intent.putExtra("params", fragment.getArguments());
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the name cell and types, as the user does (the form turns every field's focus off until a tap). */
	private static void type(LSEditTextInputCell cell, String text) {
		cell.performClick();
		cell.getEtValue().setText(text);
	}

	private static void waitForSave(String name) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, until the name is found, then idles the main looper;
		// the assertNotNull afterwards reports a save that never came.
		for (int i = 0; i < 100 && new StorageBiz().getStorageByName(name) == null; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void warehouseTypedIntoItsFormIsSaved() throws Exception {
		LSStorageEditFragment form = new LSStorageEditFragment();
		form.setParams(0);
		LSUIActivity activity = open(LSUIActivity.class, form);

		type((LSEditTextInputCell) activity.findViewById(R.id.nameCell), "东门仓");
		// The save is called on the form directly, because this host is not the tab screen with
		// its save button.
		form.onSaveClicked();
		waitForSave("东门仓");

		assertNotNull(new StorageBiz().getStorageByName("东门仓"));
	}

	@Test
	public void tabScreenSavesThePageShown() throws Exception {
		TwoWarehouseTabs tabs = new TwoWarehouseTabs();
		tabs.setParams(0);
		LSUITransEditTabActivity activity = open(LSUITransEditTabActivity.class, tabs);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Page 1 must be the "二" page before the test switches to it.
		assertEquals("二", pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(1);
		// Idling lets the pager finish the switch, so the save button below acts on page 1.
		shadowOf(Looper.getMainLooper()).idle();

		// The name cell is taken from the second page's own fragment, reached through the kept
		// items.
		type((LSEditTextInputCell) tabs.items.get(1).getFragment().getView().findViewById(R.id.nameCell), "西门仓");
		activity.findViewById(R.id.btnSave).performClick();
		waitForSave("西门仓");

		assertNotNull(new StorageBiz().getStorageByName("西门仓"));
	}
}
