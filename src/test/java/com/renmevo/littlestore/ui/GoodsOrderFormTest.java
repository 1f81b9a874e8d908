package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The goods order forms (drag down on the goods page): goods, accounts and partners chosen in their choice screens. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderFormTest {
	/**
	 * Tab indexes of the goods order form.
	 */
	static final int ORDER = 0, SALE = 1, PURCHASE = 2, PURCHASE_RETURN = 3, SALES_RETURN = 4, MOVE = 5;
	@Rule
	public final Program program = new Program();

	/** The goods order form, opened by dragging down on the goods page, showing the page of the tab. */
	static Activity form(Activity main) throws Exception {
		drag(page(main, "商品"), false);
		return next(main);
	}

	/** A new goods, added from the goods choice screen of a purchase form. */
	static void addGoods(Activity main, String name) throws Exception {
		Activity form = form(main);
		tabPage(form, PURCHASE).getView().findViewById(R.id.goodsListCell).performClick();
		Activity choice = next(form);
		tapMenu(choice, R.id.action_add);
		Activity edit = next(choice);
		type(edit.getWindow().getDecorView(), R.id.nameCell, name);
		type(edit.getWindow().getDecorView(), R.id.unitCell, "支");
		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		// Checked after the wait, so a refused save fails with the hint shown.
		assertTrue("not saved: " + hint(), edit.isFinishing());
		// Both screens are left without saving anything else.
		choice.finish();
		form.finish();
		back(main);
	}

	/** Picks the goods in the goods choice of the cell and fills its line; returns what the line editor showed. */
	static String line(Activity form, View cell, String goods, String quantity, String price) throws Exception {
		cell.performClick();
		Activity choice = next(form);
		tapRow(choice, goods);
		Activity line = next(choice);
		String shown = texts(line.getWindow().getDecorView());
		type(line.getWindow().getDecorView(), R.id.numCell, quantity);
		// With a null price the line keeps the price the editor filled in.
		if (price != null) type(line.getWindow().getDecorView(), R.id.priceCell, price);
		tapMenu(line, R.id.action_ok);
		waitFor(line::isFinishing);
		// Results go back down the chain: line to choice, then choice to the cell's fragment.
		answer(line, screen(choice));
		answer(choice, ((LSEditChoiceCell) cell).getFragment());
		return shown;
	}

	/** An order of one goods line paid in cash, saved; returns the number the form offered. */
	static String order(Activity main, int tab, String goods, String quantity, String price) throws Exception {
		Activity form = form(main);
		View page = tabPage(form, tab).getView();
		// Read before saving: the number the form offers.
		String key = ((LSEditTextInputCell) page.findViewById(R.id.nameCell)).getStr();
		line(form, page.findViewById(R.id.goodsListCell), goods, quantity, price);
		// Tabs that hide the account cell save without an account.
		if (page.findViewById(R.id.acctCell).getVisibility() == View.VISIBLE) {
			MainScreenTest.choose(form, page.findViewById(R.id.acctCell), "现金");
		}
		save(form);
		back(main);
		return key;
	}

	/** A sales order for a new partner (added in the partner choice), of one goods line, saved; returns its number. */
	static String salesOrder(Activity main, String partnerName, String goods, String quantity, String price) throws Exception {
		Activity form = form(main);
		View salesOrder = tabPage(form, ORDER).getView();
		String key = ((LSEditTextInputCell) salesOrder.findViewById(R.id.nameCell)).getStr();
		View partner = salesOrder.findViewById(R.id.sctCell);
		partner.performClick();
		Activity choice = next(form);
		tapMenu(choice, R.id.action_add);
		Activity edit = next(choice);
		type(edit.getWindow().getDecorView(), R.id.nameCell, partnerName);
		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		back(choice);
		tapRow(choice, partnerName);
		answer(choice, ((LSEditChoiceCell) partner).getFragment());
		line(form, salesOrder.findViewById(R.id.goodsListCell), goods, quantity, price);
		save(form);
		back(main);
		return key;
	}

	/** Saves the form: it closes without a hint. */
	static void save(Activity form) throws Exception {
		form.findViewById(R.id.btnSave).performClick();
		waitFor(form::isFinishing);
		assertTrue("not saved: " + hint(), form.isFinishing());
	}

	/** The texts of the rows of every list on the screen (all rows, also those below the screen's end). */
	static String rows(View view) {
		StringBuilder shown = new StringBuilder();
		// Checked before ListView, because ExpandableListView is a ListView.
		if (view instanceof ExpandableListView && ((ExpandableListView) view).getExpandableListAdapter() != null) {
			ExpandableListView list = (ExpandableListView) view;
			for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
				for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
					// A null convertView builds every row afresh, including rows that are not on
					// screen.
					shown.append(texts(list.getExpandableListAdapter().getChildView(g, c, false, null, list)));
				}
			}
		} else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				shown.append(texts(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shown.append(rows(((ViewGroup) view).getChildAt(i)));
			}
		}
		return shown.toString();
	}

	/** The stock rows of the goods page's record list (drag up): each goods with its quantity, cost and value. */
	static String stock(Activity main) throws Exception {
		drag(page(main, "商品"), true);
		Activity records = next(main);
		// The list fills in later; the header shows it has loaded.
		waitFor(() -> texts(records.getWindow().getDecorView()).contains("库存余额"));
		String shown = rows(records.getWindow().getDecorView());
		records.finish();
		back(main);
		return shown;
	}

	// a purchase, a return, a sale, a sales return and a sales order of one day each save with the number its form
	// offers; the sale's line editor shows the stock left
	@Test
	public void ordersOfOneDaySaveWithTheNumbersTheirFormsOffer() throws Exception {
		Activity main = startMain();
		addGoods(main, "螺丝");
		ArrayList<String> keys = new ArrayList<>();
		// Stock after each step: +10, -1 = 9 (the sale's line shows this), -4 = 5, +1 = 6. The
		// sales order moves no stock, hence 6 at cost 2.00 at the end.
		keys.add(order(main, PURCHASE, "螺丝", "10", "2"));
		keys.add(order(main, PURCHASE_RETURN, "螺丝", "1", "2"));

		Activity form = form(main);
		View sale = tabPage(form, SALE).getView();
		keys.add(((LSEditTextInputCell) sale.findViewById(R.id.nameCell)).getStr());
		assertTrue(line(form, sale.findViewById(R.id.goodsListCell), "螺丝", "4", "5").contains("库存 9支"));
		MainScreenTest.choose(form, sale.findViewById(R.id.acctCell), "现金");
		save(form);
		back(main);
		keys.add(order(main, SALES_RETURN, "螺丝", "1", "5"));

		keys.add(salesOrder(main, "李记五金", "螺丝", "2", "5"));

		for (int i = 0; i < keys.size(); i++) {
			// Every number differs from all later ones, so no two orders share a number.
			assertFalse(keys.toString(), keys.subList(i + 1, keys.size()).contains(keys.get(i)));
		}
		form = form(main); // a new form offers a number none of them has
		assertFalse(keys.contains(((LSEditTextInputCell) tabPage(form, SALE).getView().findViewById(R.id.nameCell)).getStr()));
		form.finish();
		back(main);
		assertTrue(stock(main).contains("螺丝\n  6支 * 2.00"));
	}

	// a goods whose model holds a percent sign shows on the purchase form's goods line with that model
	@Test
	public void goodsLineShowsAModelWithAPercentSign() throws Exception {
		Activity main = startMain();
		Activity form = form(main);
		View purchase = tabPage(form, PURCHASE).getView();
		purchase.findViewById(R.id.goodsListCell).performClick();
		Activity choice = next(form);
		tapMenu(choice, R.id.action_add);
		Activity edit = next(choice);
		type(edit.getWindow().getDecorView(), R.id.nameCell, "酒精");
		type(edit.getWindow().getDecorView(), R.id.modelCell, "75%");
		type(edit.getWindow().getDecorView(), R.id.unitCell, "瓶");
		tapMenu(edit, R.id.action_ok);
		waitFor(edit::isFinishing);
		choice.finish();
		line(form, purchase.findViewById(R.id.goodsListCell), "酒精", "2", "3");
		// The percent sign shows as typed.
		assertTrue(rows(purchase).contains("75% / 2瓶 * 3.00"));
		form.finish();
		back(main);
	}
}
