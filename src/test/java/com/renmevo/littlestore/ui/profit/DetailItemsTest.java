/*
 * Walks from the main screen to 资料管理's income/expense detail items. One test adds an item with
 * only a name, checks it is listed and reopens it, then adds the same name again and expects the
 * form to stay open with its hint. The other, with Pro activated, picks the item on the second tab
 * of the form opened from the 利润 page, enters 2 and 5, and checks the cell shows 10.00 after
 * adding and again after reopening and confirming. add presses OK but leaves the waiting to its
 * caller.
 */
package com.renmevo.littlestore.ui.profit;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.Program;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Income / expense detail items (收入 / 费用明细项目) in 资料管理. */
@RunWith(RobolectricTestRunner.class)
public class DetailItemsTest {
	@Rule
	public final Program program = new Program();

	// an item typed with a name and no unit saves and is listed; a second one of the same name is refused with its hint
	@Test
	public void itemWithoutUnitSavesAndTheNameStaysUnique() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, "收入 / 费用明细项目");
		Activity items = next(info);

		Activity form = add(items, "送货费");
		waitFor(form::isFinishing);
		// hint() is the failure message, so a refused save shows what the form reported.
		assertTrue(hint(), form.isFinishing());
		back(items);
		tapRow(items, "送货费");
		assertTrue(texts(next(items).getWindow().getDecorView()).contains("送货费"));

		Activity second = add(items, "送货费");
		// A refused save keeps the form open, so the test waits for the hint rather than for the
		// form to finish.
		waitFor(() -> hint() != null);
		assertEquals("标价商品名称已存在", hint());
		assertFalse(second.isFinishing());
	}

	// Pro: an item of an expense form, 2 * 5.00, reopened from the form and confirmed unchanged, keeps its 10.00
	@Test
	public void itemReopenedInTheFormKeepsItsAmount() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, "收入 / 费用明细项目");
		Activity items = next(info);
		// Waits on the form add returns until the new item is saved.
		waitFor(add(items, "送货费")::isFinishing);

		back(main);
		drag(page(main, "利润"), false);
		Activity form = next(main);
		// Tab index 1 is the form's second tab, which holds the item cell.
		View cell = tabPage(form, 1).getView().findViewById(R.id.priceTagCell);
		cell.performClick();
		Activity choice = next(form);
		tapRow(choice, "送货费");
		Activity item = next(choice);
		type(screen(item).getView(), R.id.numCell, "2");
		type(screen(item).getView(), R.id.priceCell, "5");
		tapMenu(item, R.id.action_ok);
		waitFor(item::isFinishing);
		answer(item, screen(choice));
		answerCopy(choice, ((LSEditChoiceCell) cell).getFragment());
		// 2 * 5 gives 10.00; the cell's texts are the failure message.
		assertTrue(texts(cell), texts(cell).contains("10.00"));

		tapRow(cell, "送货费");
		Activity reopened = next(form);
		// OK is pressed with nothing changed, and the cell must still show 10.00 afterwards.
		tapMenu(reopened, R.id.action_ok);
		waitFor(reopened::isFinishing);
		answerCopy(reopened, ((LSEditChoiceCell) cell).getFragment());
		assertTrue(texts(cell), texts(cell).contains("10.00"));
	}

	/**
	 * Returns the form without waiting, because one caller expects it to finish and the other
	 * expects a refusal hint with the form still open.
	 */
	private static Activity add(Activity list, String name) throws Exception {
		tapMenu(list, R.id.action_add);
		Activity form = next(list);
		type(screen(form).getView(), R.id.nameCell, name);
		tapMenu(form, R.id.action_ok);
		return form;
	}
}
