package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransactionExtend;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StructureCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** The record lists a drag up on an overview page opens: their rows, the record opened from a row, search. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
	private static final int CASH = 1; // the seed cash account
	@Rule
	public final Program program = new Program();

	private static String shown(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** Waits until the screen shows the text (its lists load in the background) and says whether it does. */
	private static boolean shows(Activity screen, String text) throws Exception {
		// waitFor can end without the text appearing, so the result is read again afterwards.
		waitFor(() -> shown(screen).contains(text));
		return shown(screen).contains(text);
	}

	/** An income (tab 0) or expense (tab 1) in cash through the profit page's form. */
	private static void record(Activity main, int tab, String amount, String memo) throws Exception {
		// A downward drag on the profit page opens its entry form.
		drag(page(main, "利润"), false);
		Activity form = next(main);
		View view = tabPage(form, tab).getView();
		type(view, R.id.priceCell, amount);
		// A null memo leaves the memo cell untouched.
		if (memo != null) type(view, R.id.memoCell, memo);
		MainScreenTest.choose(form, view.findViewById(R.id.acctCell), "现金");
		save(main, form);
	}

	/**
	 * back is the screen returned to after saving, which then shows the saved record.
	 */
	private static void save(Activity back, Activity form) throws Exception {
		form.findViewById(R.id.btnSave).performClick();
		waitFor(form::isFinishing);
		assertTrue("not saved:" + shown(form), form.isFinishing());
		back(back);
	}

	/** Opens the record list of the overview page. */
	private static Activity list(Activity main, String page) throws Exception {
		drag(page(main, page), true);
		return next(main);
	}

	/**
	 * The whole amount is paid by one cash line. Callers set the should amount themselves when
	 * part is owed.
	 */
	private static <T extends LSTransactionExtend> T cash(T trans, double amount) {
		trans.setTransDate(new Date());
		trans.setAmount(amount);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(CASH);
		account.setAmount(amount);
		trans.appendAccount(account);
		return trans;
	}

	// incomes of 1,200.50 and 300 entered through the form: the list's category row and its detail show them; 300
	// changed to 350 and 1,200.50 deleted from the detail: the detail, the list, the profit and fund pages follow
	@Test
	public void profitListDetailEditAndDelete() throws Exception {
		Activity main = startMain();
		record(main, 0, "1200.50", null);
		record(main, 0, "300", null);
		Activity list = list(main, "利润");
		// Both incomes fall under 主营收入: 1,200.50 + 300 = 1,500.50.
		assertTrue(shown(list), shows(list, "主营收入\n  1,500.50"));
		tapRow(list, "主营收入");
		Activity detail = next(list);
		assertTrue(shown(detail), shows(detail, "1,200.50") && shows(detail, "300.00"));

		// Rows are found by their visible text, so the 300 row is tapped through its 300.00.
		tapRow(detail, "300.00");
		Activity edit = next(detail);
		type(tabPage(edit, 0).getView(), R.id.priceCell, "350");
		save(detail, edit);
		// After the edit, the total is 1,200.50 + 350 = 1,550.50.
		assertTrue(shown(detail), shows(detail, "350.00") && shows(detail, "当期收入总额  1,550.50"));

		tapRow(detail, "1,200.50");
		edit = next(detail);
		edit.findViewById(R.id.btnDelete).performClick();
		// The delete only happens once its dialog is confirmed.
		confirm();
		waitFor(edit::isFinishing);
		back(detail);
		assertTrue(shown(detail), shows(detail, "当期收入总额  350.00"));
		assertFalse(shown(detail), shown(detail).contains("1,200.50"));
		back(list);
		assertTrue(shown(list), shows(list, "主营收入\n  350.00"));
		back(main);
		// After the delete, only the 350 is left on the profit and fund pages.
		assertTrue(texts(page(main, "利润")), texts(page(main, "利润")).contains("其他收入\n  350.00"));
		assertTrue(texts(page(main, "资金")), texts(page(main, "资金")).contains("现金\n  350.00"));
	}

	// 费用 → 搜索 finds the category by a word of its name; its detail's 搜索 finds the expense by a word of its memo
	@Test
	public void searchByCategoryAndByMemo() throws Exception {
		Activity main = startMain();
		record(main, 1, "450", "三月房租");
		record(main, 1, "80.20", null);
		Activity list = list(main, "利润");
		// This selects the expense tab; its view is not needed.
		tabPage(list, 1);
		// Neither expense chooses a category, so both fall under 日常费用: 450 + 80.20 = 530.20.
		assertTrue(shown(list), shows(list, "日常费用\n  530.20"));
		tapMenu(list, R.id.action_search);
		Activity search = next(list);
		assertTrue(shown(search), shows(search, "暂无数据")); // nothing before a word is typed
		((EditText) search.getActionBar().getCustomView().findViewById(R.id.tvSearch)).setText("日常");
		tapRow(search, "日常费用");
		Activity detail = next(search);
		assertTrue(shown(detail), shows(detail, "80.20"));
		tapMenu(detail, R.id.action_search);
		search = next(detail);
		assertTrue(shown(search), shows(search, "暂无数据"));
		((EditText) search.getActionBar().getCustomView().findViewById(R.id.tvSearch)).setText("房租");
		assertTrue(shown(search), shows(search, "450.00"));
		// The memo search must leave out the expense without that word.
		assertFalse(shown(search), shown(search).contains("80.20"));
	}

	// an income partly owed by a partner: its detail row shows the whole amount, the cash and the part owed
	@Test
	public void incomeOnCreditShowsItsWholeAmount() throws Exception {
		Activity main = startMain();
		LSInOutTrans income = cash(new LSInOutTrans(), 60);
		// 100 is due and 60 is paid in cash, so the partner owes 40.
		income.setShouldAmount(100);
		income.setRelatedUnitsID(partner("老王"));
		income.setCategoryID(CategoryCache.getInstance().findCategoryByName("主营收入").getID());
		assertNull(BizManager.getInstance().getTransactionBiz().saveIncomeExpense(income));
		Activity list = list(main, "利润");
		tapRow(list, "主营收入");
		Activity detail = next(list);
		// The detail row shows the whole 100, not the 60 paid.
		assertTrue(shown(detail), shows(detail, "100.00"));
	}

	// the fund list's 现金 opens the cash journal; its expense row opens the expense, deleted there: the fund follows
	@Test
	public void fundDetailShowsTheCashJournal() throws Exception {
		Activity main = startMain();
		record(main, 0, "300", null);
		record(main, 1, "80.20", null);
		Activity list = list(main, "资金");
		// Cash is 300 − 80.20 = 219.80.
		assertTrue(shown(list), shows(list, "现金\n  219.80"));
		tapRow(list, "现金");
		Activity detail = next(list);
		assertTrue(shown(detail), shows(detail, "收入\n  300.00") && shows(detail, "支出\n  -80.20"));

		// Expenses show as negative amounts in the cash journal.
		tapRow(detail, "-80.20");
		Activity edit = next(detail);
		assertTrue(shown(edit), shown(edit).contains("日常费用"));
		edit.findViewById(R.id.btnDelete).performClick();
		confirm();
		waitFor(edit::isFinishing);
		back(detail);
		// Only the 300 income is left after the expense is deleted.
		assertTrue(shown(detail), shows(detail, "期末余额  300.00"));
		back(list);
		assertTrue(shown(list), shows(list, "现金\n  300.00"));
	}

	// 收款 of 66 from a partner through the loan form: the loan list shows what is owed to it, its row the receipt
	@Test
	public void loanListAndPartnerDetail() throws Exception {
		Activity main = startMain();
		partner("老王");
		drag(page(main, "借贷"), false);
		Activity form = next(main);
		View view = tabPage(form, 0).getView();
		type(view, R.id.priceCell, "66");
		MainScreenTest.choose(form, view.findViewById(R.id.sct1Cell), "老王");
		MainScreenTest.choose(form, view.findViewById(R.id.acctCell), "现金");
		save(main, form);
		Activity list = list(main, "借贷");
		// A receipt from a partner is money owed to it, so it is listed as 应付 66.00.
		assertTrue(shown(list), shows(list, "老王\n  应付\n  66.00"));
		tapRow(list, "老王");
		Activity detail = next(list);
		// In the partner's detail the receipt shows as -66.00.
		assertTrue(shown(detail), shows(detail, "收款\n  -66.00"));
		tapRow(detail, "-66.00");
		assertTrue(shown(next(detail)).contains("66.00"));
	}

	// Pro: a till bought two months ago (2 at 600, written down over 12 months) and a truck bought today for 1,000:
	// the asset tab shows the till at its cost less two months' depreciation, the purchase tab the truck, which opens
	@Test
	public void fixedAssetLists() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		back(main);
		Calendar twoMonthsAgo = Calendar.getInstance();
		twoMonthsAgo.add(Calendar.MONTH, -2);
		// Day 5 exists in every month, and it keeps the purchase two whole months back.
		twoMonthsAgo.set(Calendar.DAY_OF_MONTH, 5);
		buy("收银机", twoMonthsAgo.getTime(), 2, 600);
		buy("货车", new Date(), 1, 1000);

		Activity list = list(main, "固定资产");
		// The till costs 2 × 600 = 1,200. Written down over 12 months, that is 100 a month, so 200
		// after two months, leaving 1,000.00.
		assertTrue(shown(list), shows(list, "收银机\n  原值 1,200.00 / 累计折旧 200.00\n  1,000.00"));
		// The truck, bought this month, has no depreciation yet.
		assertTrue(shown(list), shows(list, "货车\n  原值 1,000.00 / 累计折旧 0.00\n  1,000.00"));
		// Tab 1 lists purchases as quantity * unit price.
		tapRow(tabPage(list, 1).getView(), "货车\n  1 * 1,000.00");
		assertTrue(shown(next(list)).contains("1,000.00"));
	}

	/** An asset added and bought in cash, written down over 12 months, through the program's save path. */
	private static void buy(String name, Date date, double quantity, double price) {
		LSFixedAssets asset = new LSFixedAssets();
		asset.setName(name);
		// The asset itself carries the default date; the purchase date is on the transaction.
		asset.setTransDate(BaseBiz.getDefaultDate());
		assertNull(BizManager.getInstance().getFixedAssetsBiz().insert(asset));
		// The amount is quantity × price, for example 2 × 600 = 1,200.
		LSFixedTrans buy = cash(new LSFixedTrans(), quantity * price);
		buy.setTransDate(date);
		buy.setShouldAmount(quantity * price);
		buy.setActivityID(LSeActivityType.eActGuDingZiChanGouZhi.getIndex());
		buy.setAssetsID(FixedAssetsCache.getInstance().findFixedAssetsByName(name).getID());
		buy.setQuantity(quantity);
		buy.setPrice(price);
		buy.setMonths(12);
		buy.setMemo("");
		assertNull(BizManager.getInstance().getTransactionBiz().saveFixedTrans(buy));
	}

	// Pro: 股本增加 of 500 through the form: the 股本增减 tab lists it on its day as an increase of the capital
	@Test
	public void capitalStockList() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		back(main);
		drag(page(main, "股本"), false);
		Activity form = next(main);
		View view = tabPage(form, 0).getView();
		MainScreenTest.choose(form, view.findViewById(R.id.acctCell), "现金");
		type(view, R.id.priceCell, "500");
		save(main, form);
		Activity list = list(main, "股本");
		View changes = tabPage(list, 1).getView();
		// Built from today, like the saved record, in the form the list uses for its day rows.
		String day = new java.text.SimpleDateFormat("M月d日").format(new Date());
		waitFor(() -> texts(changes).contains("当期增加  500.00"));
		// The change is listed as +500.0 and never as -500, so it counts as an increase.
		assertTrue(texts(changes), texts(changes).contains(day) && hasRow(list, "500.0") && !hasRow(list, "-500"));
		tapRow(changes, day);
		assertTrue(shown(next(list)).contains("500.00"));
	}

	// apples, 20 in stock, sold twice without a partner (75): 库存 shows the 5 left, 销售 the sales by goods and,
	// under 未指定对方, by partner
	@Test
	public void goodsStockAndSalesLists() throws Exception {
		Activity main = startMain();
		LSGoods goods = new LSGoods();
		goods.setName("苹果");
		goods.setVersion("");
		goods.setUnit("斤");
		goods.setCost(3);
		// The line uses goods 0 because the goods has no id until it is inserted. 20 open at price
		// 0, with the cost set on the goods.
		ArrayList opening = new ArrayList();
		opening.add(line(0, 20, 0));
		goods.setOrderList(opening);
		assertNull(BizManager.getInstance().getGoodsBiz().insert(goods));
		int id = GoodsCache.getInstance().findGoodsByNameVersion("苹果", "").getID();
		// The two sales are 10 × 5 = 50 and 5 × 5 = 25, 75 in all. Stock goes 20 − 15 = 5.
		assertNull(BizManager.getInstance().getTransactionBiz().submitInvoicing(sale(id, 10, 5)));
		assertNull(BizManager.getInstance().getTransactionBiz().submitInvoicing(sale(id, 5, 5)));

		Activity list = list(main, "商品");
		assertTrue(shown(list), shows(list, "苹果\n  5斤"));
		View sales = tabPage(list, 2).getView();
		waitFor(() -> texts(sales).contains("当期销售总额  75.00"));
		assertTrue(texts(sales), texts(sales).contains("苹果\n  15斤 * 5.00\n  75.00"));
		// The 按对方 view groups sales by partner. With none set, they show under 未指定对方.
		tapLabel(sales, "按对方");
		assertTrue(texts(sales), texts(sales).contains("未指定对方\n  75.00"));
	}

	private static int partner(String name) {
		LSStructure partner = new LSStructure();
		partner.setName(name);
		// The apply type must match the 1 used in the lookup below, or the partner is not found.
		partner.setApplyType(1);
		partner.setAddress(""); partner.setBank(""); partner.setCardNO(""); partner.setFax(""); partner.setLinkman("");
		partner.setMemo(""); partner.setMicroBlog(""); partner.setMicroMessage(""); partner.setPhone(""); partner.setQQ(""); partner.setTel("");
		assertNull(BizManager.getInstance().getStructureBiz().insert(partner));
		return StructureCache.getInstance().findStructureByNameAndType(name, 1).getID();
	}

	private static LSInvoicingStock line(int goods, double quantity, double price) {
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setGoodsID(goods);
		stock.setQuantity(quantity);
		stock.setPrice(price);
		// A discount of 1.0 keeps the full price, matching the after-discount amount set in sale.
		stock.setDiscount(1.0);
		stock.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
		return stock;
	}

	private static LSInvoicingTrans sale(int goods, double quantity, double price) {
		ArrayList lines = new ArrayList();
		lines.add(line(goods, quantity, price));
		LSInvoicingTrans sale = cash(new LSInvoicingTrans(), quantity * price);
		// The order key is generated for the sale activity type.
		sale.setOrderKey(BizManager.getInstance().getTransactionBiz().generateOrderKey(LSeActivityType.eActXiaoShou));
		sale.setOrderList(lines);
		sale.setShouldAmount(quantity * price);
		sale.setAfterDiscountAmount(quantity * price);
		return sale;
	}
}
