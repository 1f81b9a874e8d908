package com.renmevo.littlestore.ui.goods.adjustloan;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.list.fragment.LSAsyncGroupListFragment;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** 更多 → 借贷调整: a write-off of part of what is owed to a partner, seen on the loan page and in the lists. */
@RunWith(RobolectricTestRunner.class)
public class LoanAdjustmentTest {
	@Rule
	public final Program program = new Program();

	// 华丰商行 paid us 500 that we owe it back (应付 500); 减少应付 50 leaves 应付 450 and a gain of 50; the partner's
	// detail rows (收款 -500.00, 应付核销 50.00) add up to its 期末
	@Test
	public void writeOffLowersWhatIsOwed() throws Exception {
		Activity main = startMain();
		// The partner and the receipt are set up through the biz layer, not the screens.
		owedByReceipt("华丰商行", 500);
		back(main);
		// The list pages load only after the pages have moved.
		swipe(main);
		String owed = texts(page(main, "借贷"));
		// A label and its value are joined by "\n  " in the collected texts.
		assertTrue(owed, owed.contains("应付\n  500.00"));

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "借贷调整");
		Activity list = next(more);
		LSAsyncGroupListFragment adjustments = (LSAsyncGroupListFragment) screen(list);
		// The empty list finishes loading before the add is tapped.
		waitFor(() -> !adjustments.loading); // none yet
		tapMenu(list, R.id.action_add);
		Activity form = next(list);
		View view = form.getWindow().getDecorView();
		choose(form, view.findViewById(R.id.sctCell), "华丰商行");
		choose(form, view.findViewById(R.id.typeCell), "减少应付");
		type(view, R.id.priceCell, "50");
		tapMenu(form, R.id.action_ok);
		waitFor(form::isFinishing);

		back(list);
		// The list reloads when the screen is shown again.
		waitFor(() -> !adjustments.loading);
		String rows = texts(list.getWindow().getDecorView());
		assertTrue(rows, rows.contains("华丰商行") && rows.contains("应付核销") && rows.contains("50.00"));

		back(main);
		// The 50 written off shows as a gain.
		assertTrue(texts(page(main, "利润")), texts(page(main, "利润")).contains("其他损益\n  50.00"));
		View loanPage = page(main, "借贷");
		assertTrue(texts(loanPage), texts(loanPage).contains("应付\n  450.00"));
		drag(loanPage, true);
		Activity loanScreen = next(main);
		View loanList = loanScreen.getWindow().getDecorView();
		// The test waits for a name rather than the loading flag, because the list loads in the
		// background.
		waitFor(() -> texts(loanList).contains("华丰商行")); // it loads in the background
		String loans = texts(loanList);
		assertTrue(loans, loans.contains("华丰商行\n  应付\n  450.00"));
		assertTrue(loans, loans.contains("期末  应收 0.00 / 应付 450.00"));

		tapRow(loanScreen, "华丰商行");
		View detail = next(loanScreen).getWindow().getDecorView();
		waitFor(() -> texts(detail).contains("应付核销"));
		String lines = texts(detail);
		// -500 received plus the 50 written off leaves -450, that is, 应付 450.
		assertTrue(lines, lines.contains("收款\n  -500.00\n  应付核销\n  50.00") && lines.contains("期末   应付 450.00"));
	}

	/** A partner saved through its biz, and a receipt from it through the transaction biz: we owe it the amount. */
	private static void owedByReceipt(String name, double amount) {
		LSStructure partner = new LSStructure();
		partner.setName(name);
		// Apply type 1 must match the type used to look the partner up below.
		partner.setApplyType(1);
		BizManager biz = BizManager.getInstance();
		// A null result means the insert succeeded.
		assertNull(biz.getStructureBiz().insert(partner));
		LSDebitCreditTrans receipt = new LSDebitCreditTrans();
		receipt.setTransDate(new Date());
		receipt.setAmount(amount);
		LSTransAccount cash = new LSTransAccount();
		// Account 1, the seed cash account, takes the whole amount.
		cash.setAccountID(1);
		cash.setAmount(amount);
		receipt.appendAccount(cash);
		// The partner's ID is read back by name and type.
		receipt.setRelatedUnitsID(biz.getStructureBiz().getByNameAndType(name, 1).getID());
		assertNull(biz.getTransactionBiz().saveDebitCreditTrans(receipt));
	}

	/** A finger swipes across the main screen's pages (list screens load once the pages have moved). */
	private static void swipe(Activity main) {
		View pager = main.findViewById(R.id.pager);
		long t = SystemClock.uptimeMillis();
		// The finger moves 200 px left, from x 300 to x 100. The last two events share x 100, so
		// the lift adds no movement.
		float[] xs = {300, 200, 100, 100};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// The events are 50 ms apart, at t, t+50, t+100 and t+150, all at y = 200 and sharing one
		// down time.
		for (int i = 0; i < xs.length; i++) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], 200, 0));
		idle();
	}

	/** Taps a choice cell of the form, picks the row in the screen it opens, and hands the answer back. */
	private static void choose(Activity form, View cell, String row) throws Exception {
		cell.performClick();
		Activity choice = next(form);
		tapRow(choice, row);
		// The picked row goes to the cell's fragment, as the choice screen's result would.
		answer(choice, ((LSEditChoiceCell) cell).getFragment());
	}
}
