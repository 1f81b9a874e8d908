/*
 * Records two expenses in one new expense category through the transaction edit tab screen, then
 * checks that the profit pie chart's fee breakdown shows that category as one slice of 100. Setup
 * installs a default uncaught-exception handler that stores the throwable and opens the database.
 * Teardown settles pending work, releases the database and asserts that nothing was stored, so a
 * crash on any thread fails the test. The open helper builds an activity with the fragment and its
 * arguments as the "fragment" and "params" extras, then runs the main looper.
 */
package com.renmevo.littlestore.ui.common.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.CategoryBiz;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditCategoryChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.profit.LSProfitEditTabFragment;
import com.renmevo.littlestore.ui.TestApp;
import com.renmevo.littlestore.ui.UserSteps;
import com.renmevo.littlestore.ui.profit.LSProfitPieChartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import lecho.lib.hellocharts.view.PieChartView;

@RunWith(RobolectricTestRunner.class)
public class ProfitPieChartTest {
	private static final int CASH = 1; // the seed cash account

	private Throwable crash;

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

	private static void recordExpense(LSCategory category, String amount) throws InterruptedException {
		LSProfitEditTabFragment tabs = new LSProfitEditTabFragment();
		tabs.setParams(0, LSeActivityType.eActZhiChu);
		LSUITransEditTabActivity activity = open(LSUITransEditTabActivity.class, tabs);
		// the 费用 page, as the tab pager adds it
		View form = activity.getFragmentManager().findFragmentByTag("tab:" + R.id.pager + ":1").getView();
		((LSEditCategoryChoiceCell) form.findViewById(R.id.ctgrCell)).handleResult(new Intent().putExtra("result_data", category));
		LSEditPriceInputCell price = (LSEditPriceInputCell) form.findViewById(R.id.priceCell);
		// The price cell is tapped before the amount is typed, as a user would do it.
		price.performClick();
		price.getEtValue().setText(amount);
		LSTransAccount cash = new LSTransAccount();
		cash.setAccountID(CASH);
		ArrayList<LSTransAccount> accounts = new ArrayList<LSTransAccount>();
		accounts.add(cash);
		((LSEditAccountChoiceCell) form.findViewById(R.id.acctCell)).handleResult(new Intent().putExtra("result_data", accounts));

		// The save is waited for by polling the transaction table's largest id: up to 100 checks,
		// 20 ms apart, until it differs from the value read before the click; if it never changes,
		// the loop ends quietly and the chart assertion fails.
		int before = TransactionDao.getInstance().getMaxId(BaseBiz.database);
		activity.findViewById(R.id.btnSave).performClick();
		for (int i = 0; i < 100 && TransactionDao.getInstance().getMaxId(BaseBiz.database) == before; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void feePieShowsTheRecordedExpenses() throws Exception {
		LSCategory category = new LSCategory();
		category.setType(LSeCategorySonType.eCategorySonZhichu);
		category.setName("快递费");
		// The test expects null back from a successful insert, then reads the category again from
		// the cache by name to get the saved one with its ID.
		assertNull(new CategoryBiz().insert(category));
		category = CategoryCache.getInstance().findCategoryByName("快递费");
		recordExpense(category, "88.5");
		recordExpense(category, "11.5");

		LSProfitPieChartFragment pie = new LSProfitPieChartFragment();
		pie.setParams(0);
		Activity activity = open(LSUIChartActivity.class, pie);
		// Selecting the index and then calling onMenuSelected does what a menu pick would; idling
		// afterwards lets the chart redraw.
		pie.popupMenu.setTempSelectedIndex(1); // 费用构成
		pie.onMenuSelected(pie.popupMenu);
		shadowOf(Looper.getMainLooper()).idle();

		int slice = -1;
		// The slice is found by matching its key ID to the category; if none matches, slice stays
		// -1 and the lookup below throws.
		for (int i = 0; i < pie.datas.size(); i++) {
			if (((LSDrawPieItem) pie.datas.get(i)).getKeyID() == category.getID()) slice = i;
		}
		PieChartView chart = (PieChartView) activity.findViewById(R.id.vChart);
		// The two amounts add up to 88.5 + 11.5 = 100, checked with a tolerance of 0.001.
		assertEquals(100f, chart.getPieChartData().getValues().get(slice).getValue(), 0.001f);
	}
}
