package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The main screen: its pages, the 更多 menu, and an expense entered through the choice screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public final Program program = new Program();

	/**
	 * Indexes follow the pager's order, so page(main, i) is the page the pager shows at item i.
	 * Returns null while that page's fragment has no view.
	 */
	private static View page(Activity main, int index) {
		ArrayList<?> pages = ((LSUIMainActivity) main).pageFragments;
		return ((LSTitledTabItem) pages.get(index)).getFragment().getView();
	}

	// paging to the last page and back: each page shows its view and figures again
	@Test
	public void pagesShowAgainAfterPagingAway() throws Exception {
		Activity main = startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		int count = pager.getAdapter().getCount();
		// Visiting every page moves the far ones out of the pager's offscreen window. The backward
		// loop then checks that each page comes back attached to the pager.
		for (int i = 0; i < count; i++) {
			pager.setCurrentItem(i);
			idle();
		}
		for (int i = count - 1; i >= 0; i--) {
			pager.setCurrentItem(i);
			idle();
			View page = page(main, i);
			// A page whose fragment was taken down has no view or no pager parent, so both are
			// checked.
			assertTrue("page " + i, page != null && page.getParent() == pager);
		}
		// Page 0 must show its figures again after being rebuilt, not just an empty view.
		assertTrue(texts(page(main, 0)).contains("利润"));
	}

	// 更多 opens from the page and each of its rows opens its own screen
	@Test
	public void moreMenuOpensEachRow() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		String[] rows = {"资料管理", "库存管理", "借贷调整", "报表", "账簿管理", "数据备份", "数据记录导出", "推荐", "论坛", "设置"};
		for (String row : rows) {
			tapRow(more, row);
			// Every row opens its own screen from 更多, so the newest screen started from more is
			// taken each time.
			Activity opened = next(more);
			assertTrue(row, texts(opened.getWindow().getDecorView()).length() > 0);
		}
	}

	// the page's chart buttons show shapes of their own colours, and its image buttons their words
	@Test
	public void chartButtonsAndImageButtonsShow() throws Exception {
		Activity main = startMain();
		View goods = UserSteps.page(main, "商品");
		GradientDrawable pie = (GradientDrawable) ((ImageButton) goods.findViewById(R.id.btnChart1)).getDrawable();
		GradientDrawable change = (GradientDrawable) ((ImageButton) goods.findViewById(R.id.btnChart2)).getDrawable();
		assertTrue(pie.getIntrinsicWidth() > 0 && change.getIntrinsicWidth() > 0);
		// Each chart button must have its own shape colour.
		assertTrue(pie.getColor().getDefaultColor() != change.getColor().getDefaultColor());
		assertTrue(texts(goods), texts(goods).contains("更多") && texts(goods).contains("论坛"));
	}

	// an expense: drag down on the profit page, choose the category and the account in their choice screens, save;
	// the profit page shows it
	@Test
	public void expenseEnteredThroughTheChoiceScreens() throws Exception {
		Activity main = startMain();
		// A downward drag (false) opens the entry form; an upward drag opens the record list.
		drag(page(main, 0), false);
		Activity form = next(main);
		View view = tabPage(form, 1).getView(); // 费用

		((LSEditPriceInputCell) view.findViewById(R.id.priceCell)).performClick();
		((LSEditPriceInputCell) view.findViewById(R.id.priceCell)).getEtValue().setText("88.5");
		choose(form, view.findViewById(R.id.ctgrCell), "日常费用");
		choose(form, view.findViewById(R.id.acctCell), "现金");
		form.findViewById(R.id.btnSave).performClick();
		// Saving finishes the form asynchronously, so this polls until it is finishing.
		waitFor(form::isFinishing);

		back(main);
		// The 88.5 typed in shows with two decimals.
		assertTrue(texts(page(main, 0)), texts(page(main, 0)).contains("88.50"));
	}

	/** Taps a choice cell of the form, picks the row in the screen it opens, and hands the answer back. */
	static void choose(Activity form, View cell, String row) throws Exception {
		cell.performClick();
		// The choice screen is started from the form, so it is read from the form's started
		// screens.
		Activity choice = next(form);
		tapRow(choice, row);
		// The chosen row goes to the cell's own fragment, which owns the cell, not to the form
		// activity.
		answer(choice, ((LSEditChoiceCell) cell).getFragment());
	}
}
