package com.renmevo.littlestore.ui.accountbook;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account books (账簿管理): a second book is added; a name taken by another book is refused with its hint. */
@RunWith(RobolectricTestRunner.class)
public class AccountBooksTest {
	@Rule
	public final Program program = new Program();

	@Test
	public void duplicateBookNameShowsItsHint() throws Exception {
		Activity main = startMain();
		// Activation happens before the more screen opens.
		ActivationManager.getInstance().activate(); // adding a book is a Pro job: as a paid order would
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "账簿管理");
		Activity books = next(more);
		tapMenu(books, R.id.action_add);
		Activity form = next(books);
		type(screen(form).getView(), R.id.nameCell, "分店");
		tapMenu(form, R.id.action_ok);
		// The form closes only once the save succeeds; its result is then handed to the book list
		// screen.
		waitFor(form::isFinishing);
		answer(form, screen(books));
		back(books);

		// the new book (now the current one) renamed to the name of the first: refused, the form stays
		tapRow(books, "分店");
		Activity book = next(books);
		type(screen(book).getView(), R.id.nameCell, "默认账簿");
		tapMenu(book, R.id.action_ok);
		// The hint appears after the check, not on the tap.
		waitFor(() -> hint() != null);
		assertEquals("账簿名称已存在", hint());
		assertFalse(book.isFinishing());

		// the current book can't be deleted
		type(screen(book).getView(), R.id.nameCell, "分店");
		tapMenu(book, R.id.action_delete);
		confirm();
		// Waits until the hint differs from the earlier one, which may still be showing.
		waitFor(() -> !"账簿名称已存在".equals(hint()));
		assertEquals("不能删除当前账簿", hint());
		assertFalse(book.isFinishing());
		assertTrue(texts(books.getWindow().getDecorView()).contains("分店"));
	}
}
