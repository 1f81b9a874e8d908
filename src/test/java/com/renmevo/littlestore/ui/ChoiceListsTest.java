package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.query.RecordedTransactions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lists whose rows bind views of their cells: the partner choice, the warehouse list, the product and part choices. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceListsTest {
	@Rule
	public final Program program = new Program();

	/** The screen shows all of the texts (a list may load its rows in the background). */
	private static void shows(Activity screen, String... rows) throws Exception {
		// An array, so the lambda can hand back the last texts it read.
		String[] shown = {""};
		waitFor(() -> {
			shown[0] = texts(screen.getWindow().getDecorView());
			for (String row : rows) if (!shown[0].contains(row)) return false;
			return true;
		});
		// Repeats the check after the wait, so a missing row fails with the screen's texts in the
		// message.
		for (String row : rows) assertTrue(row + " in" + shown[0], shown[0].contains(row));
	}

	@Test
	public void listsShowTheirRows() throws Exception {
		Activity main = startMain();
		// Recorded after the main screen is up, through the program's own database. Stock left: 10
		// bought - 4 - 2 sold = 4.
		RecordedTransactions.record(BaseBiz.database); // partners customer and supplier, goods "goods" with 4 kg in stock
		ActivationManager.getInstance().activate(); // 仓库管理 and 组装 are Pro jobs

		// the expense form's 往来单位 opens the partner choice
		drag(page(main, "利润"), false);
		Activity form = next(main);
		tabPage(form, 1).getView().findViewById(R.id.sctCell).performClick();
		shows(next(form), "customer", "supplier");

		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, "仓库管理");
		// texts() puts each shown text on its own line indented by two spaces.
		shows(next(info), "默认仓库\n  默认");

		// 组装: a new order's 成品 and 配件 cells open the product and the part choices
		tapRow(more, "库存管理");
		Activity stock = next(more);
		tapRow(stock, "组装");
		Activity records = next(stock);
		tapMenu(records, R.id.action_add);
		Activity define = next(records);
		tapMenu(define, R.id.action_ok);
		Activity order = next(define);
		order.findViewById(R.id.assemblyListCell).performClick();
		shows(next(order), "goods", "库存 4kg");
		order.findViewById(R.id.componentListCell).performClick();
		shows(next(order), "goods", "库存 4kg");
	}
}
