package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.GoodsOrderFormTest.*;
import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renmevo.littlestore.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sales order, listed in the goods page's 订单 tab (drag up), opened from there and turned into a sale. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {
	@Rule
	public final Program program = new Program();

	/** Taps the row in the list view of the screen and returns the screen it opens. */
	private static Activity open(Activity on, View list, String row) throws Exception {
		tapRow(list, row);
		return next(on);
	}

	// 李四 orders 4 笔记本 at 6.00: the order is listed by goods, by partner and among all orders; 转为销售单 saves a
	// sale (收入 24.00, 成本 16.00, 6 left) and the order is no longer open
	@Test
	public void orderIsListedOpenedAndTurnedIntoASale() throws Exception {
		Activity main = startMain();
		addGoods(main, "笔记本");
		order(main, PURCHASE, "笔记本", "10", "4");
		salesOrder(main, "李四", "笔记本", "4", "6");

		drag(page(main, "商品"), true);
		Activity records = next(main);
		View orders = tabPage(records, 1).getView(); // 订单
		Activity listed = open(records, orders, "笔记本");
		assertTrue(hasRow(listed, "4支 * 6.00"));
		listed.finish();
		tapLabel(orders, "按对方");
		listed = open(records, orders, "李四");
		assertTrue(hasRow(listed, "笔记本"));
		listed.finish();
		Activity all = open(records, orders, "所有记录");
		Activity order = open(all, all.getWindow().getDecorView(), "李四");
		assertTrue(texts(order.getWindow().getDecorView()).contains("李四\n  商品\n  笔记本\n  4支 * 6.00"));
		order.findViewById(R.id.btnConvertBiz).performClick();
		Activity sale = next(order);
		MainScreenTest.choose(sale, sale.findViewById(R.id.acctCell), "现金");
		save(sale);
		answer(sale, screen(order));
		assertTrue("the order stays open", order.isFinishing());
		all.finish();
		back(records);
		waitFor(() -> texts(orders).contains("未完成订单总额  0.00"));
		assertTrue(texts(orders), texts(orders).contains("未完成订单总额  0.00"));
		records.finish();
		back(main);

		String profit = texts(page(main, "利润"));
		assertTrue(profit, profit.contains("商品销售收入\n  24.00\n  商品销售成本\n  16.00"));
		String shown = stock(main);
		assertTrue(shown, shown.contains("笔记本\n  6支 * 4.00"));
	}
}
