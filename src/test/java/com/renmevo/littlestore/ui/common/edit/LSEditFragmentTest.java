package com.renmevo.littlestore.ui.common.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.StorageBiz;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabItem2;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class LSEditFragmentTest {

	/** Two warehouse forms as the pages of a transaction edit tab screen. */
	public static class TwoWarehouseTabs extends LSTransEditTabFragment {
		final ArrayList<LSTabItem2> items = new ArrayList<LSTabItem2>();

		@Override
		public ArrayList createTabItems() {
			for (String title : new String[]{"一", "二"}) {
				LSTabItem2 item = new LSTabItem2();
				item.setTitle(title);
				item.setFragment(new LSStorageEditFragment());
				item.getFragment().setParams(0);
				items.add(item);
			}
			return items;
		}
	}

	@Before
	public void openDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		// as LSLogoActivity.initApp does
		DBConfigManager.getInstance(context);
		BaseDao.database = ConfigLoader.loadSqlConfig(context);
		BaseBiz.dbHelper = ConfigLoader.loadBizTipsConfig(context);
		BaseBiz.settings = ConfigLoader.loadBizConstraintConfig(context);
		BaseBiz.dataCache = ConfigLoader.loadBizActivityConfig(context);
		DatabaseManager.getInstance().openDefault(null);
		BaseBiz.database = DatabaseManager.getInstance().getDatabase();
		StorageCache.getInstance().reload();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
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
		assertEquals("二", pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();

		type((LSEditTextInputCell) tabs.items.get(1).getFragment().getView().findViewById(R.id.nameCell), "西门仓");
		activity.findViewById(R.id.btnSave).performClick();
		waitForSave("西门仓");

		assertNotNull(new StorageBiz().getStorageByName("西门仓"));
	}
}
