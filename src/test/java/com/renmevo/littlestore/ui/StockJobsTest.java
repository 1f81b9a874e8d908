package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.GoodsOrderFormTest.*;
import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartView;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/** Stock jobs: cost adjustment, assembly and split, moves between storages, the cost algorithms, the charts. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
	@Rule
	public final Program program = new Program();

	/** 更多 → 库存管理 → the row: its list screen. */
	private static Activity stockList(Activity main, String row) throws Exception {
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "库存管理");
		Activity stock = next(more);
		tapRow(stock, row);
		return next(stock);
	}

	/** The cells of the class on the screen, in order. */
	static java.util.List<View> cells(View view, Class<?> cls) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		if (cls.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(cells(((ViewGroup) view).getChildAt(i), cls));
			}
		}
		return found;
	}

	/** A new assembly or split order: the product with its quantity, then the part with its quantity (and, for a
	 * split, the part's value), each through its choice screen; saved. Returns the order list, shown again. */
	private static Activity partsOrder(Activity main, String row, String product, String count, String part, String quantity,
			String value) throws Exception {
		Activity list = stockList(main, row);
		tapMenu(list, R.id.action_add);
		Activity define = next(list);
		tapMenu(define, R.id.action_ok);
		Activity edit = next(define);

		View products = edit.findViewById(R.id.assemblyListCell);
		products.performClick();
		Activity choice = next(edit);
		tapRow(choice, product);
		Activity detail = next(choice);
		type(detail.getWindow().getDecorView(), R.id.numCell, count);
		tapMenu(detail, R.id.action_ok);
		waitFor(detail::isFinishing);
		answer(detail, screen(choice));
		answerCopy(choice, ((LSEditChoiceCell) products).getFragment());

		View parts = edit.findViewById(R.id.componentListCell);
		parts.performClick();
		choice = next(edit);
		tapRow(choice, part);
		tapMenu(choice, R.id.action_ok);
		detail = next(choice);
		View root = detail.getWindow().getDecorView();
		LSEditNumberInputCell number = (LSEditNumberInputCell) cells(root, LSEditNumberInputCell.class).get(0);
		number.performClick();
		number.getEtValue().setText(quantity);
		if (value != null) {
			com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell price = (com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell) cells(root, com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell.class).get(0);
			price.performClick();
			price.getEtValue().setText(value);
		}
		tapMenu(detail, R.id.action_ok);
		waitFor(detail::isFinishing);
		answerCopy(detail, screen(choice));
		answerCopy(choice, ((LSEditChoiceCell) parts).getFragment());

		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		assertTrue("not saved: " + hint(), edit.isFinishing());
		answer(edit, screen(define));
		answer(define, screen(list));
		back(list);
		back(main);
		return list;
	}

	// an assembly takes 6 washers into 2 kits, a split takes 1 kit back into 3 washers: the stock of both moves (Pro)
	@Test
	public void assemblyAndSplitMoveTheStock() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		addGoods(main, "垫片");
		addGoods(main, "套件");
		order(main, PURCHASE, "垫片", "10", "2");

		assertTrue(hasRow(partsOrder(main, "组装", "套件", "2", "垫片", "6", null), "成本均价 6.00 / 总额 12.00")); // listed on return
		String shown = stock(main);
		assertTrue(shown, shown.contains("垫片\n  4支 * 2.00") && shown.contains("套件\n  2支 * 6.00"));
		assertTrue(hasRow(partsOrder(main, "拆卸", "套件", "1", "垫片", "3", "6"), "成本均价 6.00 / 总额 6.00"));
		shown = stock(main);
		assertTrue(shown, shown.contains("垫片\n  7支 * 2.00") && shown.contains("套件\n  1支 * 6.00"));
	}

	// 库存调价: 10 in stock at 2.00 repriced at 3.00; the stock is worth 30.00, the list shows the change
	@Test
	public void costAdjustmentChangesTheCostAndTheStockValue() throws Exception {
		Activity main = startMain();
		addGoods(main, "螺母");
		order(main, PURCHASE, "螺母", "10", "2");

		Activity list = stockList(main, "库存调价");
		tapMenu(list, R.id.action_add);
		Activity define = next(list);
		tapMenu(define, R.id.action_ok);
		Activity goods = next(define);
		tapRow(goods, "螺母");
		Activity edit = next(goods);
		type(edit.getWindow().getDecorView(), R.id.newPriceCell, "3");
		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		assertTrue("not saved: " + hint(), edit.isFinishing());
		answer(edit, screen(goods));
		answer(define, screen(list));

		back(main);
		String shown = stock(main);
		assertTrue(shown, shown.contains("螺母\n  10支 * 3.00"));
		list = stockList(main, "库存调价");
		Activity reopened = list;
		waitFor(() -> rows(reopened.getWindow().getDecorView()).length() > 0);
		shown = rows(list.getWindow().getDecorView());
		assertTrue(shown, shown.contains("2.00 > 3.00") && shown.contains("10.00"));

		// reopened, it shows the goods with its old and new cost; saved again, the cost is not raised twice
		tapRow(list, "2.00 > 3.00");
		edit = next(list);
		shown = texts(edit.getWindow().getDecorView());
		assertTrue(shown, shown.contains("螺母\n  原单价\n  2.00\n  新单价\n  3.00"));
		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		assertTrue("not saved: " + hint(), edit.isFinishing());
		answer(edit, list);
		back(main);
		shown = stock(main);
		assertTrue(shown, shown.contains("螺母\n  10支 * 3.00"));
	}

	// 调拨 (Pro): with a second storage, 30 of 50 move out of 默认仓库; the storage choice of a goods line lists both
	// storages with their stock
	@Test
	public void moveChangesTheStockOfEachStorage() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, "仓库管理");
		Activity storages = next(info);
		tapMenu(storages, R.id.action_add);
		Activity storage = next(storages);
		type(storage.getWindow().getDecorView(), R.id.nameCell, "二号仓");
		tapMenu(storage, R.id.action_ok);
		waitFor(storage::isFinishing);
		back(main);
		addGoods(main, "螺栓");
		order(main, PURCHASE, "螺栓", "50", "2");

		Activity form = form(main);
		View move = tabPage(form, MOVE).getView();
		MainScreenTest.choose(form, move.findViewById(R.id.storageCell), "二号仓");
		line(form, move.findViewById(R.id.goodsWithFlittingListCell), "螺栓", "30", null);
		save(form);
		back(main);
		drag(page(main, "商品"), true); // the move's row names both storages; reopened, its line is as saved
		Activity records = next(main);
		View moves = tabPage(records, 4).getView(); // 调拨
		tapRow(moves, "默认仓库 > 二号仓");
		Activity reopened = next(records);
		assertTrue(texts(reopened.getWindow().getDecorView()).contains("螺栓\n  默认仓库\n  30支"));
		reopened.finish();
		records.finish();
		back(main);

		form = form(main);
		View sale = tabPage(form, SALE).getView();
		sale.findViewById(R.id.goodsListCell).performClick();
		Activity choice = next(form);
		tapRow(choice, "螺栓");
		Activity line = next(choice);
		line.findViewById(R.id.storageCell).performClick();
		Activity storageChoice = next(line);
		waitFor(() -> rows(storageChoice.getWindow().getDecorView()).contains("二号仓"));
		String shown = rows(storageChoice.getWindow().getDecorView());
		assertTrue(shown, shown.contains("默认仓库\n  20支") && shown.contains("二号仓\n  30支"));
	}

	// purchase 10 at 2 (and 10 washers at 1), sale 4, purchase 10 at 4 in one month: 月平均成本 costs the sale at the
	// month's average 3.00 (16 left worth 48.00, stock 58.00, cost 12.00), 切换算法 recalculates it at the moving
	// average 2.00 (16 left worth 52.00), and the goods and profit pages show stock 62.00 and cost 8.00 at once
	@Test
	public void costAlgorithmsGiveTheirOwnFiguresAndTheSwitchRecalculates() throws Exception {
		Activity main = startMain();
		addGoods(main, "铆钉");
		addGoods(main, "垫圈");
		order(main, PURCHASE, "铆钉", "10", "2");
		order(main, PURCHASE, "垫圈", "10", "1");
		order(main, SALE, "铆钉", "4", "5");
		order(main, PURCHASE, "铆钉", "10", "4");
		String shown = stock(main);
		assertTrue(shown, shown.contains("铆钉\n  16支 * 3.00\n  48.00"));
		String pages = texts(page(main, "商品")) + texts(page(main, "利润"));
		assertTrue(pages, pages.contains("库存\n  58.00") && pages.contains("商品销售成本\n  12.00"));

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "设置");
		Activity settings = next(more);
		tapRow(settings, "切换算法");
		Activity change = next(settings);
		change.findViewById(R.id.btnChange).performClick();
		confirm();
		waitFor(() -> "切换算法成功！".equals(hint()));
		back(main);
		pages = texts(page(main, "商品")) + texts(page(main, "利润"));
		assertTrue(pages, pages.contains("库存\n  62.00") && pages.contains("商品销售成本\n  8.00"));
		shown = stock(main);
		assertTrue(shown, shown.contains("铆钉\n  16支 * 3.25\n  52.00"));
	}

	// the goods page's price chart starts with the best-selling goods: touching its point shows the purchase price;
	// the month before, without purchases, opens with no line; the change chart's point of the day shows the purchase
	// and the sale (500.00, not below zero)
	@Test
	public void priceAndChangeChartsOpenWithPoints() throws Exception {
		Activity main = startMain();
		addGoods(main, "钢钉");
		order(main, PURCHASE, "钢钉", "10", "8");
		order(main, SALE, "钢钉", "5", "100");
		page(main, "商品").findViewById(R.id.btnChart4).performClick();
		Activity chart = next(main);
		LSLineChartView view = (LSLineChartView) chart.findViewById(R.id.vChart);
		SelectedValue point = new SelectedValue();
		point.set(0, 0, SelectedValue.SelectedValueType.NONE);
		view.selectValue(point);
		view.callTouchListener();
		idle();
		String shown = rows(chart.getWindow().getDecorView());
		assertTrue(shown, shown.contains("钢钉\n  8.00"));

		view.selectValue(new SelectedValue()); // touching beside the line
		view.callTouchListener();
		chart.findViewById(R.id.btnPrev).performClick();
		idle();
		assertEquals(0, view.getLineChartData().getLines().size());
		chart.finish();
		back(main);

		page(main, "商品").findViewById(R.id.btnChart2).performClick();
		chart = next(main);
		view = (LSLineChartView) chart.findViewById(R.id.vChart);
		int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
		point.set(2, today - 1, SelectedValue.SelectedValueType.NONE); // today's point of the 销售 line
		view.selectValue(point);
		view.callTouchListener();
		idle();
		shown = rows(chart.getWindow().getDecorView());
		assertTrue(shown, shown.contains("采购\n  80.00\n  销售\n  500.00"));
	}

	/** The chart screen opened by the page's chart button, showing the view picked in the menu under its title. */
	private static Activity chart(Activity main, String page, int button, String title, String view) throws Exception {
		page(main, page).findViewById(button).performClick();
		Activity chart = next(main);
		tapLabel(chart.getWindow().getDecorView(), title);
		tapRow(chart, view);
		return chart;
	}

	/** The pie's slices as drawn: each legend row (name, percent) with its slice's value. */
	private static String slices(Activity chart) {
		ListView legend = chart.findViewById(R.id.vList);
		java.util.List<SliceValue> values = ((PieChartView) chart.findViewById(R.id.vChart)).getPieChartData().getValues();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			shown.append(texts(legend.getAdapter().getView(i, null, legend))).append(String.format(" %.2f", values.get(i).getValue()));
		}
		return shown.toString();
	}

	/** The figure the line chart shows for the month once its point is touched. */
	private static String turnover(Activity chart) {
		LSLineChartView view = chart.findViewById(R.id.vChart);
		SelectedValue point = new SelectedValue();
		point.set(0, 0, SelectedValue.SelectedValueType.NONE);
		view.selectValue(point);
		view.callTouchListener();
		idle();
		return rows(chart.getWindow().getDecorView());
	}

	// purchases 螺丝刀 10 at 8 and 扳手 5 at 20, a sale of 4 螺丝刀 at 15 with no customer: 商品销售收入构成 is the sale by
	// goods, 采购构成 the purchases by goods, 销售构成 names the missing customer, and 存货周转天数 is the month's days
	// times its average stock over its cost of sales, for all goods and for each goods picked under the chart
	@Test
	public void compositionAndTurnoverCharts() throws Exception {
		Activity main = startMain();
		addGoods(main, "螺丝刀");
		addGoods(main, "扳手");
		order(main, PURCHASE, "螺丝刀", "10", "8");
		order(main, PURCHASE, "扳手", "5", "20");
		order(main, SALE, "螺丝刀", "4", "15");
		Activity chart = chart(main, "利润", R.id.btnChart1, "收入构成", "商品销售收入构成");
		assertEquals("\n  螺丝刀\n  100% 60.00", slices(chart));
		chart.finish();
		back(main);
		chart = chart(main, "商品", R.id.btnChart1, "存货构成", "采购构成");
		assertEquals("\n  扳手\n  56% 100.00\n  螺丝刀\n  44% 80.00", slices(chart));
		tapLabel(chart.getWindow().getDecorView(), "采购构成");
		tapRow(chart, "销售构成");
		assertEquals("\n  未指定对方\n  100% 60.00", slices(chart));
		chart.finish();
		back(main);

		page(main, "商品").findViewById(R.id.btnChart3).performClick();
		chart = next(main);
		int days = java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
		String shown = turnover(chart);
		assertTrue(shown, shown.contains(String.format("%.2f", days * 74 / 32.0)));
		for (String[] goods : new String[][] {{"螺丝刀", String.format("%.2f", days * 24 / 32.0)}, {"扳手", "0.00"}}) {
			chart.findViewById(R.id.llLineChartCategoryBar).performClick();
			Activity list = next(chart);
			tapRow(list, goods[0]);
			answer(list, screen(chart));
			shown = turnover(chart);
			assertTrue(shown, shown.contains(goods[1]));
		}
	}
}
