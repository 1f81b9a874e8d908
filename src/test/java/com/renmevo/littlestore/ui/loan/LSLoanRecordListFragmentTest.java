/*
 * Opens the receivable/payable list for partners (object type kObjStructure) in LSUIActivity over
 * a database filled by RecordedTransactions, waits for its background load, then lays out the
 * fully expanded list and checks the supplier's row and the closing figures of the status menu. A
 * default uncaught-exception handler keeps any crash, including one on a background thread, and
 * the teardown fails on it after cleaning up.
 */
package com.renmevo.littlestore.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.TestApp;
import com.renmevo.littlestore.ui.UserSteps;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.velmefen.common.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The receivable/payable list (应收应付) shows the partners' balances and the period's receivable/payable from the recorded transactions. */
@RunWith(RobolectricTestRunner.class)
public class LSLoanRecordListFragmentTest {

	/**
	 * Set by the default uncaught-exception handler; a crash on a load thread would otherwise pass
	 * unnoticed, so closeDatabase asserts it is still null.
	 */
	private Throwable crash;

	@Before
	public void keepCrashes() {
		// The handler is replaced for the whole JVM and keeps only the last throwable it receives.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
	}

	@After
	public void closeDatabase() throws Exception {
		// Settle runs first, then the database is released and BizManager cleared, so the next
		// test opens both anew; the crash check comes last so this cleanup runs even when it
		// fails.
		UserSteps.settle();
		DatabaseManager.release();
		BizManager.clearInstance();
		assertNull(crash);
	}

	@Test
	public void supplierShowsWhatIsOwedToIt() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
		RecordedTransactions.record(TestApp.open()); // 10 owed to the supplier, the customer paid its 5

		LSLoanRecordListFragment fragment = new LSLoanRecordListFragment();
		fragment.setObjectType(LSeObjectType.kObjStructure);
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		// The fragment and its arguments travel in the extras under "fragment" and "params"; the
		// test then looks up the shown fragment in the container instead of assuming it is this
		// instance.
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(ctx, LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		LSLoanRecordListFragment shown = (LSLoanRecordListFragment) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		// Polls up to 100 times at 20 ms, about two seconds, idling the main looper each time so
		// posted results reach the fragment; if loading never clears, the loop just stops and the
		// assertions below fail rather than hang.
		for (int i = 0; i < 100 && shown.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs whatever was posted after loading turned false.
		shadowOf(Looper.getMainLooper()).idle();

		ExpandableListView list = (ExpandableListView) shown.getView().findViewById(R.id.vList);
		// Child rows exist only for expanded groups, and views are only created during layout, so
		// the list is measured and laid out at a fixed 480 by 1600 before its children are read.
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tvTitle);
			TextView amount = (TextView) list.getChildAt(i).findViewById(R.id.tvAmount);
			// Views lacking either tvTitle or tvAmount are skipped; the rest give strings such as
			// "supplier " followed by formatMoney(10).
			if (title != null && amount != null) titles.add(title.getText() + " " + amount.getText());
		}
		assertTrue(titles.toString(), titles.contains("supplier " + AppHelper.formatMoney(10)));
		// the status menu: opening, period, closing; the closing payable is the 10 owed, nothing left receivable
		ArrayList menu = shown.getValueList();
		LSStatItemForUI closing = (LSStatItemForUI) menu.get(2);
		// The receivable is compared with 0 and the payable by its absolute value, so the test
		// does not fix the payable's sign; 0.001 absorbs double rounding.
		assertEquals(0, closing.getOperator01(), 0.001);
		assertEquals(10, Math.abs(closing.getOperator02()), 0.001);
	}
}
