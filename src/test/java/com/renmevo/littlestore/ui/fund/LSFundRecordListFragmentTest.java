/*
 * Opens the fund list over the database that RecordedTransactions.record fills, and checks the
 * total balance, the amounts shown in the rows and the status menu values. The database is opened
 * inside the test, after sync is switched on. The screen is hosted in LSUIActivity, and the test
 * polls the fragment's loading flag while running the main looper. Teardown settles pending work,
 * releases the database, clears BizManager and fails on any stored crash.
 */
package com.renmevo.littlestore.ui.fund;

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
import com.renmevo.littlestore.biz.BaseBiz;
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

/** The fund list (资金) lists the accounts with their balances from the recorded transactions. */
@RunWith(RobolectricTestRunner.class)
public class LSFundRecordListFragmentTest {

	private Throwable crash;

	@Before
	public void keepCrashes() {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
	}

	@After
	public void closeDatabase() throws Exception {
		UserSteps.settle();
		DatabaseManager.release();
		BizManager.clearInstance();
		assertNull(crash);
	}

	@Test
	public void accountsShowTheirBalancesAndTheTotal() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
		RecordedTransactions.record(TestApp.open()); // all money through the cash account: 114 left

		LSFundRecordListFragment fragment = new LSFundRecordListFragment();
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(ctx, LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		LSFundRecordListFragment shown = (LSFundRecordListFragment) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		// The wait is at most 100 passes, 20 ms apart, each one running the main looper.
		for (int i = 0; i < 100 && shown.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(114, shown.totalAmount, 0.001);
		ExpandableListView list = (ExpandableListView) shown.getView().findViewById(R.id.vList);
		// The taller 1600 px layout lets the list create views for more rows; children without a
		// tvValue view are skipped by the null check.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView value = (TextView) list.getChildAt(i).findViewById(R.id.tvValue);
			if (value != null) values.add(value.getText().toString());
		}
		// The expected text goes through AppHelper.formatMoney so it matches what the rows
		// display; the collected values are shown if the check fails.
		assertTrue(values.toString(), values.contains(AppHelper.formatMoney(114)));
		// the status menu: opening balance, inflow, outflow, closing balance of the period shown (this month: no movement)
		ArrayList menu = shown.getValueList();
		// Only the opening value (index 0) and the closing value (index 3) are checked; inflow and
		// outflow at indices 1 and 2 are not.
		assertEquals(114, ((Number) menu.get(0)).doubleValue(), 0.001);
		assertEquals(114, ((Number) menu.get(3)).doubleValue(), 0.001);
	}
}
