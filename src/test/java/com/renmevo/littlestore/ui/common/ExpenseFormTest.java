package com.renmevo.littlestore.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velmefen.common.app.MWApp;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.profit.LSProfitEditTabFragment;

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
@Config(application = MWApp.class) // LSApp (an MWApp) is not in the build yet
public class ExpenseFormTest {
	private static final int CASH = 1; // the seed cash account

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
		AccountCache.getInstance().reload();
		CategoryCache.getInstance().reload();
		BizManager.clearInstance();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	@Test
	public void expenseEnteredInTheFormIsRecorded() throws Exception {
		LSProfitEditTabFragment tabs = new LSProfitEditTabFragment();
		tabs.setParams(0, LSeActivityType.eActZhiChu);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUITransEditTabActivity.class);
		intent.putExtra("fragment", tabs);
		intent.putExtra("params", tabs.getArguments());
		LSUITransEditTabActivity activity = Robolectric.buildActivity(LSUITransEditTabActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabs.viewPager.getCurrentItem()); // the 费用 page
		View form = tabs.tabItems.get(1).getFragment().getView();

		LSEditPriceInputCell amount = (LSEditPriceInputCell) form.findViewById(R.id.priceCell);
		amount.performClick();
		amount.getEtValue().setText("88.5");
		// the account list screen answers the chosen account
		LSTransAccount cash = new LSTransAccount();
		cash.setAccountID(CASH);
		ArrayList<LSTransAccount> chosen = new ArrayList<LSTransAccount>();
		chosen.add(cash);
		((LSEditAccountChoiceCell) form.findViewById(R.id.acctCell)).handleResult(new Intent().putExtra("result_data", chosen));

		int before = TransactionDao.getInstance().getMaxId(BaseBiz.database);
		activity.findViewById(R.id.btnSave).performClick();
		for (int i = 0; i < 100 && TransactionDao.getInstance().getMaxId(BaseBiz.database) == before; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();

		int id = TransactionDao.getInstance().getMaxId(BaseBiz.database);
		LSInOutTrans saved = (LSInOutTrans) BizManager.getInstance().getTransactionBiz().loadById(id);
		assertEquals(88.5, saved.getAmount(), 0.001);
		assertEquals(CASH, ((LSTransAccount) saved.accounts()[0]).getAccountID());
		assertEquals(88.5, ((LSTransAccount) saved.accounts()[0]).getAmount(), 0.001);
	}
}
