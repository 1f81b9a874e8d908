/*
 * Checks the accounts list screen on a database whose accounts are all removed before each test,
 * so each test sees only the accounts it adds itself. A test adds accounts through AccountDao,
 * opens LSUIActivity with the list fragment, and then polls the shown fragment's loading flag
 * while running the main looper. Rows are read by laying the ExpandableListView out at a fixed 480
 * by 800 size and keeping only child rows. Teardown settles pending work, releases the database,
 * deletes its file and clears BizManager's instance, in that order.
 */
package com.renmevo.littlestore.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.query.AccountDao;
import com.renmevo.littlestore.ui.TestApp;
import com.renmevo.littlestore.ui.UserSteps;
import com.renmevo.littlestore.ui.common.LSUIActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The accounts list of data management, opened in its host activity on the program's database. */
@RunWith(RobolectricTestRunner.class)
public class LSAccountListFragmentTest {

	@Before
	public void openDatabaseWithoutAccounts() throws Exception {
		TestApp.open();
		// Each removal is asserted, so a delete that fails stops the test instead of leaving a
		// stray row for the counts below.
		for (Object seeded : AccountDao.getInstance().query(BaseBiz.database)) {
			assertTrue(AccountDao.getInstance().remove((LSAccount) seeded, BaseBiz.database));
		}
	}

	@After
	public void closeDatabase() throws Exception {
		// The path is read before the release below, and the file is deleted only after the
		// database has been let go.
		java.io.File file = new java.io.File(DBConfigManager.getInstance(null).getCurrentDBPath());
		UserSteps.settle();
		DatabaseManager.release();
		file.delete(); // the next opening makes it anew with the seed accounts the other tests use
		BizManager.clearInstance();
	}

	private static void addAccount(String name, LSeAccount type) {
		LSAccount account = new LSAccount();
		account.setName(name);
		account.setType(type);
		account.setMemo("");
		assertTrue(AccountDao.getInstance().add(account, BaseBiz.database));
	}

	/** Starts LSUIActivity with the accounts list, as LSFragment.startActivityWithFragment does, and waits for the list to load. */
	private static LSAccountListFragment openAccountList() throws InterruptedException {
		// The cache is reloaded after addAccount has written rows straight through the DAO, just
		// before the screen opens.
		AccountCache.getInstance().reload();
		LSAccountListFragment fragment = new LSAccountListFragment();
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		// The assertions use the fragment found in the activity's root container, not the instance
		// placed in the extras.
		LSAccountListFragment shown = (LSAccountListFragment) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		waitForLoad(shown);
		return shown;
	}

	private static void waitForLoad(LSAccountListFragment fragment) throws InterruptedException {
		// Polls at most 100 times, 20 ms apart (about 2 seconds), while loading is true, running
		// the main looper's queue on each pass; a load that never ends does not fail here, only
		// the assertions after it.
		for (int i = 0; i < 100 && fragment.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs whatever was queued as the load ended, and it runs even when loading
		// was already false.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ArrayList<String> rowTitles(ExpandableListView list) {
		// Measuring and laying the list out at exact sizes makes it create its row views; before
		// layout getChildCount is 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// The first visible position plus i gives the flat position, which is turned into a
			// packed group/child position; group headers are skipped, so a header followed by one
			// account row yields one title.
			long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
			}
		}
		return titles;
	}

	@Test
	public void bothAccountsAreShownAsRows() throws Exception {
		addAccount("Till", LSeAccount.eAcctCash);
		addAccount("Bank of Town", LSeAccount.eAcctBank);

		LSAccountListFragment fragment = openAccountList();
		View root = fragment.getView();

		ArrayList<String> titles = rowTitles((ExpandableListView) root.findViewById(R.id.vList));
		assertEquals(2, titles.size());
		assertTrue(titles.contains("Till"));
		assertTrue(titles.contains("Bank of Town"));
		assertEquals(View.GONE, root.findViewById(R.id.llContentNoData).getVisibility());

		// the search box narrows the list
		((TextView) root.findViewById(R.id.tvSearch)).setText("bank");
		// The text change is waited for like the first load; the expected single row shows that
		// lowercase "bank" matches "Bank of Town".
		waitForLoad(fragment);
		titles = rowTitles((ExpandableListView) root.findViewById(R.id.vList));
		assertEquals(1, titles.size());
		assertEquals("Bank of Town", titles.get(0));
	}

	@Test
	public void noAccountsShowsTheEmptyListView() throws Exception {
		// Setup removed every account, so the list opens with nothing to show.
		View root = openAccountList().getView();

		assertEquals(View.VISIBLE, root.findViewById(R.id.llContentNoData).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.llDataContent).getVisibility());
	}
}
