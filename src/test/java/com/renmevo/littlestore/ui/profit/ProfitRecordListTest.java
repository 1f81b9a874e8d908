package com.renmevo.littlestore.ui.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/** The profit list's income and fee pages, by category, on expenses and an income recorded today. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class ProfitRecordListTest {
	private static final int CASH = 1, INCOME = 2, FEE = 3; // the seed cash account and categories

	@Before
	public void openDatabase() {
		Context ctx = RuntimeEnvironment.getApplication();
		DBConfigManager.getInstance(ctx);
		BaseDao.database = ConfigLoader.loadSqlConfig(ctx);
		BaseBiz.dbHelper = ConfigLoader.loadBizTipsConfig(ctx);
		BaseBiz.settings = ConfigLoader.loadBizConstraintConfig(ctx);
		BaseBiz.dataCache = ConfigLoader.loadBizActivityConfig(ctx);
		DatabaseManager.getInstance().openDefault(null);
		BaseBiz.database = DatabaseManager.getInstance().getDatabase();
		emptyBooks(); // the database may be shared with tests run before
		AccountCache.getInstance().reload();
		CategoryCache.getInstance().reload();
		BizManager.clearInstance();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
	}

	private static void emptyBooks() {
		BaseBiz.database.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				for (String table : new String[] {"mtTransaction", "mtJournalRecord", "mtIAETrans", "mtTagForPrice"}) {
					SQLiteStatement st = connection.prepare("Delete From " + table);
					st.step();
					st.dispose();
				}
				return null;
			}
		}).complete();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
		BizManager.clearInstance();
	}

	private static LSInOutTrans inOut(int category, double amount) {
		LSInOutTrans trans = new LSInOutTrans();
		trans.setTransDate(new Date());
		trans.setAmount(amount);
		trans.setShouldAmount(amount);
		trans.setCategoryID(category);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(CASH);
		account.setAmount(amount);
		trans.appendAccount(account);
		return trans;
	}

	private static LSProfitIncExpRecordListFragment open(LSeCategorySonType type) throws InterruptedException {
		LSProfitIncExpRecordListFragment fragment = new LSProfitIncExpRecordListFragment();
		fragment.categoryType = type;
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		LSProfitIncExpRecordListFragment shown = (LSProfitIncExpRecordListFragment) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		for (int i = 0; i < 100 && shown.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	/** "title amount" of each record row. */
	private static ArrayList<String> rows(ExpandableListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
					&& ExpandableListView.getPackedPositionGroup(packed) > 0) {
				View row = list.getChildAt(i);
				rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvAmount)).getText());
			}
		}
		return rows;
	}

	@Test
	public void feeAndIncomePagesShowTheRecordedAmountsAndTotals() throws Exception {
		assertNull(BizManager.getInstance().getTransactionBiz().updateIncomeExpense(inOut(FEE, 30)));
		assertNull(BizManager.getInstance().getTransactionBiz().updateIncomeExpense(inOut(FEE, 20.5)));
		assertNull(BizManager.getInstance().getTransactionBiz().saveIncomeExpense(inOut(INCOME, 7)));
		String fee = CategoryCache.getInstance().findCategory(FEE).getName();
		String income = CategoryCache.getInstance().findCategory(INCOME).getName();

		LSProfitIncExpRecordListFragment fees = open(LSeCategorySonType.eCategorySonZhichu);
		assertEquals("[" + fee + " 50.50]", rows((ExpandableListView) fees.getView().findViewById(R.id.vList)).toString());
		assertEquals(50.5, fees.totalAmount, 0.001);

		LSProfitIncExpRecordListFragment incomes = open(LSeCategorySonType.eCategorySonShouru);
		assertEquals("[" + income + " 7.00]", rows((ExpandableListView) incomes.getView().findViewById(R.id.vList)).toString());
		assertEquals(7, incomes.totalAmount, 0.001);
	}
}
