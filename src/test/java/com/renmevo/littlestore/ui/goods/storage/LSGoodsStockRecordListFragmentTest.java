package com.renmevo.littlestore.ui.goods.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.GoodsDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;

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

/** The stock list (库存) of the goods module, opened in its host activity on the program's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class LSGoodsStockRecordListFragmentTest {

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
		BizManager.clearInstance();
	}

	@Test
	public void purchasedGoodsShowWithTheirQuantityAndValue() throws Exception {
		LSGoods goods = new LSGoods();
		goods.setName("螺丝" + System.nanoTime()); // the database outlives a test
		goods.setVersion("");
		goods.setUnit("个");
		GoodsDao.getInstance().add(goods, BaseBiz.database);
		GoodsCache.getInstance().reload();
		int id = 0;
		for (Object o : GoodsDao.getInstance().query(BaseBiz.database)) {
			id = goods.getName().equals(((LSGoods) o).getName()) ? ((LSGoods) o).getID() : id;
		}

		LSInvoicingStock line = new LSInvoicingStock();                 // 10 bought at 2, paid in cash
		line.setGoodsID(id);
		line.setQuantity(10);
		line.setPrice(2);
		line.setDiscount(1.0);
		line.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
		LSInvoicingTrans purchase = new LSInvoicingTrans();
		purchase.setTransDate(new Date());
		purchase.setOrderKey(BizManager.getInstance().getTransactionBiz().generateOrderKey(com.renmevo.littlestore.bean.enumtype.LSeActivityType.eActCaiGou));
		ArrayList lines = new ArrayList();
		lines.add(line);
		purchase.setOrderList(lines);
		purchase.setShouldAmount(20);
		purchase.setAfterDiscountAmount(20);
		purchase.setAmount(20);
		LSTransAccount cash = new LSTransAccount();
		cash.setAccountID(1);
		cash.setAmount(20);
		purchase.appendAccount(cash);
		assertNull(BizManager.getInstance().getTransactionBiz().saveInvoicing(purchase));

		LSGoodsStockRecordListFragment fragment = new LSGoodsStockRecordListFragment();
		Bundle extras = new Bundle();
		extras.putSerializable("fragment", fragment);
		extras.putBundle("params", fragment.getArguments());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSUIActivity.class).putExtras(extras);
		LSUIActivity activity = Robolectric.buildActivity(LSUIActivity.class, intent).setup().get();
		LSGoodsStockRecordListFragment shown = (LSGoodsStockRecordListFragment) activity.getFragmentManager().findFragmentById(R.id.act_root_container);
		for (int i = 0; i < 100 && shown.loading; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		LSUITransListItemInGoods row = null;
		for (Object group : shown.records) {
			for (Object item : ((LSUITransComplexItem) group).getElements()) {
				if (item instanceof LSUITransListItemInGoods && ((LSUITransListItemInGoods) item).getID() == id) {
					row = (LSUITransListItemInGoods) item;
				}
			}
		}
		assertEquals(10, row.getQuantity(), 0.001);
		assertEquals(20, row.getBalance(), 0.001);
	}
}
