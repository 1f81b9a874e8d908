/*
 * Saves orders and a cost adjustment through the TransactionSaver from BizManager on the TestApp
 * database and checks the hint each refusal returns, null meaning saved. Goods are created first
 * through GoodsBiz, since order lines and the adjustment need a goods id. The database is released
 * after each test.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/** The hint a refused save shows says what its check found. */
@RunWith(RobolectricTestRunner.class)
public class CheckHintsTest {
	private TransactionSaver saver;

	@Before
	public void openDatabase() throws Exception {
		TestApp.open();
		saver = BizManager.getInstance().getTransactionBiz();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	/**
	 * Inserts goods with only a name and looks up its id by that name and an empty version.
	 */
	private static int goods(String name) {
		LSGoods goods = new LSGoods();
		goods.setName(name);
		goods.setOrderList(new ArrayList());
		assertNull(BizManager.getInstance().getGoodsBiz().insert(goods));
		return GoodsCache.getInstance().findGoodsByNameVersion(name, "").getID();
	}

	/**
	 * A goodsID of 0 or less gives an order with no lines; otherwise the order gets one line of
	 * quantity 1 in the default storage. No amounts or accounts are set.
	 */
	private static LSInvoicingTrans purchase(String key, int goodsID) {
		LSInvoicingTrans trans = new LSInvoicingTrans();
		trans.setTransDate(new Date());
		trans.setOrderKey(key);
		ArrayList lines = new ArrayList();
		if (goodsID > 0) {
			LSInvoicingStock line = new LSInvoicingStock();
			line.setGoodsID(goodsID);
			line.setQuantity(1);
			line.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
			lines.add(line);
		}
		trans.setOrderList(lines);
		return trans;
	}

	// an order without goods lines, an order number another order has, a cost adjustment of goods out of stock
	@Test
	public void orderAndCostAdjustmentHints() {
		int tea = goods("茶叶");
		assertEquals("请添加商品明细", saver.saveInvoicing(purchase("CG1", 0)));
		// The refused empty order did not take key CG1, so this save with that key succeeds.
		assertNull(saver.saveInvoicing(purchase("CG1", tea)));
		assertEquals("单据编号已被其他单据使用", saver.saveInvoicing(purchase("CG1", tea)));

		LSAdjustGoodsCost cost = new LSAdjustGoodsCost();
		cost.setTransDate(new Date());
		cost.setOrderKey("TJ1");
		cost.setGoodsID(goods("咖啡"));
		cost.setCost(5);
		assertEquals("库存数量大于0的商品才能调整成本", saver.saveAdjustGoodsCost(cost));
	}
}
