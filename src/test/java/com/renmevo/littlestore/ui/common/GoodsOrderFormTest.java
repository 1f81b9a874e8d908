package com.renmevo.littlestore.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.GoodsDao;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditTabActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsChoiceCell;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;
import com.velmefen.common.app.MWApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = MWApp.class) // LSApp (an MWApp) is not in the build yet
public class GoodsOrderFormTest {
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
		StructureCache.getInstance().reload();
		StorageCache.getInstance().reload();
		BizManager.clearInstance();
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	// the database outlives a test: goods get names of their own
	private static int goods(String name) {
		LSGoods goods = new LSGoods();
		goods.setName(name + System.nanoTime());
		goods.setVersion("");
		goods.setUnit("个");
		GoodsDao.getInstance().add(goods, BaseBiz.database);
		GoodsCache.getInstance().reload();
		for (Object o : GoodsDao.getInstance().query(BaseBiz.database)) {
			if (goods.getName().equals(((LSGoods) o).getName())) {
				return ((LSGoods) o).getID();
			}
		}
		return 0;
	}

	@Test
	public void purchaseEnteredInTheOrderFormIsSavedWithItsGoodsLines() throws Exception {
		int screw = goods("螺丝");
		LSGoodsOrderEditTabFragment tabs = new LSGoodsOrderEditTabFragment();
		tabs.setParams(0, LSeActivityType.eActCaiGou);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUITransEditTabActivity.class);
		intent.putExtra("fragment", tabs);
		intent.putExtra("params", tabs.getArguments());
		LSUITransEditTabActivity activity = Robolectric.buildActivity(LSUITransEditTabActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tabs.viewPager.getCurrentItem()); // the 采购 page
		View form = tabs.tabItems.get(2).getFragment().getView();

		// the goods choice screen answers the chosen lines
		LSInvoicingStock line = new LSInvoicingStock();
		line.setGoodsID(screw);
		line.setQuantity(10);
		line.setPrice(2);
		line.setDiscount(1.0);
		line.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
		ArrayList lines = new ArrayList();
		lines.add(line);
		HashMap result = new HashMap();
		result.put("list", lines);
		((LSEditGoodsChoiceCell) form.findViewById(R.id.goodsListCell)).handleResult(new Intent().putExtra("result_data", result));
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
		LSInvoicingTrans saved = (LSInvoicingTrans) BizManager.getInstance().getTransactionBiz().loadById(id);
		assertEquals(20, saved.getAmount(), 0.001);
		assertEquals(1, saved.getOrderList().size());
		LSInvoicingStock savedLine = (LSInvoicingStock) saved.getOrderList().get(0);
		assertEquals(screw, savedLine.getGoodsID());
		assertEquals(10, savedLine.getQuantity(), 0.001);
		assertEquals(10, ((LSInvoicingStock) BizManager.getInstance().getTransactionBiz().getStockMap().get(screw)).getStockCount(), 0.001);
	}
}
