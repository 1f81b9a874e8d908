package com.renmevo.littlestore.ui.structure;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Partners (往来单位) and stored-value members (储值会员): kept in 资料管理 and chosen in the income and loan forms. */
@RunWith(RobolectricTestRunner.class)
public class PartnersMembersTest {
	@Rule
	public final Program program = new Program();

	// a partner and a member are added, listed, reopened and edited; both are offered in the partner choice of the
	// income form and of the loan form; then both are deleted
	@Test
	public void partnerAndMemberKeptAndChosen() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);

		tapRow(info, "往来单位");
		Activity partners = next(info);
		add(partners, "大华商行");
		// Reopening a row checks that it shows the name.
		Activity partner = reopen(partners, "大华商行");
		type(screen(partner).getView(), R.id.nameCell, "大华批发");
		save(partner, partners);
		// The rename must replace the old name, not add a second partner.
		shows(partners, "大华批发");
		assertFalse(texts(root(partners)).contains("大华商行"));

		back(info);
		tapRow(info, "储值会员");
		Activity members = next(info);
		add(members, "王小明");
		Activity member = reopen(members, "王小明");
		type(screen(member).getView(), R.id.phoneCell, "13800000000");
		save(member, members);
		// The phone number must be there when the member is opened again.
		assertTrue(texts(root(reopen(members, "王小明"))).contains("13800000000"));

		// Both the partner and the member must be offered in each form.
		choosePartner(main, "利润", "大华批发", "王小明"); // the income form
		choosePartner(main, "借贷", "大华批发", "王小明"); // the loan form

		delete(members, "王小明");
		delete(partners, "大华批发");
	}

	private static void shows(Activity list, String name) throws Exception {
		// The check is repeated after waitFor, so a name that never appears fails here.
		waitFor(() -> texts(root(list)).contains(name)); // the list loads its rows in the background
		assertTrue(texts(root(list)).contains(name));
	}

	private static View root(Activity screen) {
		return screen.getWindow().getDecorView();
	}

	private static void add(Activity list, String name) throws Exception {
		tapMenu(list, R.id.action_add);
		Activity form = next(list);
		type(screen(form).getView(), R.id.nameCell, name);
		save(form, list);
	}

	private static void save(Activity form, Activity list) throws Exception {
		tapMenu(form, R.id.action_ok);
		waitFor(form::isFinishing);
		// hint() is the failure message: it is why the form did not close.
		assertTrue(hint(), form.isFinishing());
		// Later steps act on the list again.
		back(list);
	}

	private static Activity reopen(Activity list, String name) throws Exception {
		tapRow(list, name);
		Activity form = next(list);
		assertTrue(texts(root(form)).contains(name));
		return form;
	}

	private static void delete(Activity list, String name) throws Exception {
		Activity form = reopen(list, name);
		tapMenu(form, R.id.action_delete);
		// Deleting asks for confirmation first.
		confirm();
		waitFor(form::isFinishing);
		back(list);
		// The list reloads in the background, so the test waits for the name to go.
		waitFor(() -> !texts(root(list)).contains(name));
		assertFalse(texts(root(list)).contains(name));
	}

	// drag down on the page, tap the partner cell of the form: the choice lists both; the partner picked is shown
	private static void choosePartner(Activity main, String page, String partner, String member) throws Exception {
		// The caller may be on a list screen, so the main screen is brought back first.
		back(main);
		drag(page(main, page), false);
		Activity form = next(main);
		View cell = form.findViewById(R.id.sct1Cell);
		cell.performClick();
		Activity choice = next(form);
		// Partners and members are on the choice's two tabs; both must list their entry.
		assertTrue(texts(root(choice)), hasRow(choice, partner) && hasRow(choice, member)); // on its two tabs
		tapRow(choice, partner);
		// The chosen partner is handed back to the cell's fragment.
		answer(choice, ((LSEditChoiceCell) cell).getFragment());
		assertTrue(texts(cell).contains(partner));
	}
}
