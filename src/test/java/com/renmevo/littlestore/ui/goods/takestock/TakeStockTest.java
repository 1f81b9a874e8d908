package com.renmevo.littlestore.ui.goods.takestock;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.Program;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stock count (库存盘点) from 更多 → 库存管理, through the goods choice and the count screen, to the saved count. */
@RunWith(RobolectricTestRunner.class)
public class TakeStockTest {
	@Rule
	public final Program program = new Program();

	// 4 kg of goods in stock at a cost of 3 (12.00): counted 6 kg, the count is listed and the goods page shows a stock of 18.00
	@Test
	public void countedStockIsSaved() throws Exception {
		// The records go into BaseBiz.database only after startMain, so they land in the database
		// of the started app.
		Activity main = startMain();
		RecordedTransactions.record(BaseBiz.database);
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "库存管理");
		Activity stock = next(more);
		tapRow(stock, "库存盘点");
		Activity records = next(stock);
		tapMenu(records, R.id.action_add);
		Activity define = next(records); // date (and warehouse) of the count
		tapMenu(define, R.id.action_ok);
		Activity goods = next(define);
		tapRow(goods, "goods");
		tapMenu(goods, R.id.action_ok);
		Activity count = next(goods);
		// The book stock before the count, as recorded: 4 kg.
		assertTrue(texts(count.getWindow().getDecorView()).contains("账存数量 4kg"));

		// the row opens its number field; the count is typed there and saved
		ListView list = (ListView) ((LSTakeStockOrderEditFragment) screen(count)).goodsListFragment.getView().findViewById(R.id.vList);
		// getChildAt(0) is the first visible row. With one goods chosen, it is the only row.
		View row = list.getChildAt(0);
		// The click opens the row's number field, so etNumber is typed into only after it.
		list.performItemClick(row, 0, list.getItemIdAtPosition(0));
		((EditText) row.findViewById(R.id.etNumber)).setText("6");
		tapMenu(count, R.id.action_ok);
		waitFor(count::isFinishing);
		// The result is handed back screen by screen, so the records list learns of the new count.
		answer(count, screen(goods));
		answer(goods, screen(define));
		back(records);
		// 6.00 = (6 - 4) kg * 3.
		assertTrue(hasRow(records, "6.00")); // the count's profit of 2 kg at 3

		// reopened, it shows the counted goods as saved; saved again, the stock is not counted twice
		tapRow(records, "6.00");
		Activity reopened = next(records);
		String line = texts(((LSTakeStockOrderEditFragment) screen(reopened)).goodsListFragment.getView());
		assertTrue(line, line.contains("goods\n  账存数量 4kg\n  6kg\n  kg\n  6.00"));
		tapMenu(reopened, R.id.action_ok);
		waitFor(reopened::isFinishing);
		assertTrue("not saved: " + hint(), reopened.isFinishing());
		answer(reopened, records);

		// 18.00 = 6 kg * 3. If the second save added the 2 kg again, this would read 24.00.
		back(main);
		String shown = texts(page(main, "商品"));
		assertTrue(shown, shown.contains("库存\n  18.00"));
	}
}
