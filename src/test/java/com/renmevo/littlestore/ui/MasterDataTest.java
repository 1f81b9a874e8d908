package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renmevo.littlestore.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 更多 → 资料管理: accounts and goods added with their opening figures, categories. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {
	@Rule
	public final Program program = new Program();

	/** 更多 → 资料管理 → the row: its list screen. */
	private static Activity list(Activity main, String row) throws Exception {
		// Each call starts again from the main screen's 更多 button.
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, row);
		return next(info);
	}

	/** The list's 添加: its edit form. */
	private static Activity add(Activity list) throws Exception {
		tapMenu(list, R.id.action_add);
		return next(list);
	}

	private static void done(Activity form) throws Exception {
		tapMenu(form, R.id.action_ok);
		waitFor(form::isFinishing);
		// If the form stays open, its visible texts go into the failure message, so a validation
		// hint shows why.
		assertTrue("not saved:" + texts(form.getWindow().getDecorView()), form.isFinishing());
	}

	// a bank account with its opening balance: listed, and the fund page shows the balance
	@Test
	public void accountWithOpeningBalance() throws Exception {
		Activity main = startMain();
		Activity accounts = list(main, "账户");
		Activity form = add(accounts);
		View view = screen(form).getView();
		type(view, R.id.nameCell, "银行卡");
		// The type is a choice cell, so it is set through its choice screen like the form's other
		// choices.
		MainScreenTest.choose(form, view.findViewById(R.id.typeCell), "银行");
		type(view, R.id.priceCell, "300");
		done(form);
		// Returning to the list lets it reload before the new row is looked for.
		back(accounts);
		assertTrue(hasRow(accounts, "银行卡"));
		back(main);
		String fund = texts(page(main, "资金"));
		// The fund page shows the account under its type label 银行, with the balance on the next
		// indented line.
		assertTrue(fund, fund.contains("银行\n  300.00"));
	}

	// goods with an opening stock of 10 at 2: the goods page's stock value
	@Test
	public void goodsWithOpeningStock() throws Exception {
		Activity main = startMain();
		Activity goods = list(main, "货品");
		Activity form = add(goods);
		View view = screen(form).getView();
		type(view, R.id.nameCell, "毛巾");
		type(view, R.id.unitCell, "条");
		type(view, R.id.initQuantityCell, "10");
		type(view, R.id.avgPriceCell, "2");
		done(form);
		back(goods);
		assertTrue(hasRow(goods, "毛巾"));
		back(main);
		String page = texts(page(main, "商品"));
		// The stock value is 10 × 2 = 20.00.
		assertTrue(page, page.contains("库存\n  20.00"));
	}

	// a fee category: listed, and offered in the expense form's category choice
	@Test
	public void feeCategoryIsOfferedInTheExpenseForm() throws Exception {
		Activity main = startMain();
		Activity categories = list(main, "费用分类");
		Activity form = add(categories);
		type(screen(form).getView(), R.id.nameCell, "房租");
		done(form);
		back(categories);
		assertTrue(hasRow(categories, "房租"));
		back(main);
		// The downward drag opens the entry form, and tab 1 is its expense page.
		drag(page(main, "利润"), false);
		Activity expense = next(main);
		View view = tabPage(expense, 1).getView();
		MainScreenTest.choose(expense, view.findViewById(R.id.ctgrCell), "房租");
		// The cell shows the new category once it is chosen.
		assertTrue(texts(view.findViewById(R.id.ctgrCell)).contains("房租"));
	}
}
