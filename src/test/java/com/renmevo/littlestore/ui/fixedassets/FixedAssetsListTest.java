package com.renmevo.littlestore.ui.fixedassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.FixedAssetsDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.fragment.LSAsyncGroupListFragment;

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
import java.util.Calendar;
import java.util.Date;

/** The fixed-asset purchase list and holdings list after purchases saved as the order form saves them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class FixedAssetsListTest {
	private static final int CASH = 1; // the seed cash account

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
		BizManager.clearInstance();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
	}

	private static void emptyBooks() {
		BaseBiz.database.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				for (String table : new String[] {"mtTransaction", "mtJournalRecord", "mtAssetsStock", "mtFixedAssets"}) {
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

	private static int asset(String name) {
		LSFixedAssets assets = new LSFixedAssets();
		assets.setName(name);
		assertTrue(FixedAssetsDao.getInstance().add(assets, BaseBiz.database));
		FixedAssetsCache.getInstance().reload();
		return FixedAssetsCache.getInstance().findFixedAssetsByName(name).getID();
	}

	private static void purchase(int assetsID, Date date, double quantity, double price, int months) {
		LSFixedTrans trans = new LSFixedTrans();
		trans.setActivityID(LSeActivityType.eActGuDingZiChanGouZhi.getIndex());
		trans.setAssetsID(assetsID);
		trans.setTransDate(date);
		trans.setQuantity(quantity);
		trans.setPrice(price);
		trans.setShouldAmount(quantity * price);
		trans.setAmount(quantity * price);
		trans.setMonths(months);
		trans.setMemo("");
		LSTransAccount cash = new LSTransAccount();
		cash.setAccountID(CASH);
		cash.setAmount(quantity * price);
		trans.appendAccount(cash);
		assertNull(BizManager.getInstance().getTransactionBiz().saveFixedTrans(trans));
	}

	private static <T extends LSAsyncGroupListFragment> T open(T fragment) throws InterruptedException {
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		T shown = (T) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		for (int i = 0; i < 100 && shown.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	/** "title | date line | amount" of each row. */
	private static ArrayList<String> rows(LSFragment fragment) {
		ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.vList);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				View row = list.getChildAt(i);
				rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " | " + ((TextView) row.findViewById(R.id.tvDate)).getText()
						+ " | " + ((TextView) row.findViewById(R.id.tvAmount)).getText());
			}
		}
		return rows;
	}

	@Test
	public void purchasesAndDepreciatedHoldingsAreListed() throws Exception {
		Calendar twoMonthsAgo = Calendar.getInstance();
		twoMonthsAgo.add(Calendar.MONTH, -2);
		twoMonthsAgo.set(Calendar.DAY_OF_MONTH, 5);
		purchase(asset("收银机"), twoMonthsAgo.getTime(), 2, 600, 12);
		purchase(asset("货架"), new Date(), 1, 300, 10);

		// this year's purchases: the shelf bought today (the till may fall in last year)
		LSFixedAssetsPurchaseSellDetailGroupListFragment bought = new LSFixedAssetsPurchaseSellDetailGroupListFragment();
		bought.activityType = LSeActivityType.eActGuDingZiChanGouZhi;
		LSUITransListRecord tab = new LSUITransListRecord(); // opened alone, not inside the tab page: give it its title
		tab.setTitle("购置");
		bought.setParams(0, tab);
		bought = open(bought);
		assertTrue(rows(bought).contains("货架 | 1 * 300.00 | 300.00"));
		assertEquals(twoMonthsAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? 1500 : 300, bought.totalAmount, 0.001);

		// holdings: the till was written down at two month starts, 1200 / 12 each; the shelf not yet
		LSFixedAssetsRecordListFragment held = open(new LSFixedAssetsRecordListFragment());
		ArrayList<String> rows = rows(held);
		assertEquals(2, rows.size());
		assertTrue(rows.contains("收银机 | 原值 1,200.00 / 累计折旧 200.00 | 1,000.00"));
		assertTrue(rows.contains("货架 | 原值 300.00 / 累计折旧 0.00 | 300.00"));
		assertEquals(1300, held.totalAmount, 0.001);
	}
}
