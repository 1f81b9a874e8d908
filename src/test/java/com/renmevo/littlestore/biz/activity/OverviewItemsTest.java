/*
 * Records the transactions, clears the asset stock table, and writes one fixed-asset purchase with
 * its depreciation by raw SQL. It then reads the goods and fixed-asset overview pages for chosen
 * ranges. page flattens each returned list into one string, so a whole page is compared in one
 * assertion.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.RecordedTransactions;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/**
 * The goods and fixed-asset overview pages on the two months of {@link RecordedTransactions} and a fixed asset
 * bought in January for 50 with 5 depreciated, figures worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class OverviewItemsTest {

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	private static Date day(String ymd) {
		return DateFormatter.getInstance().parseDate(ymd);
	}

	/** "title balance" per line, a "|" between the groups. */
	private static String page(ArrayList items) {
		StringBuilder sb = new StringBuilder();
		// -1 means no item has been written yet, so no separator goes before the first item; after
		// that, a new group ID writes " | " and the same group writes ", ".
		int group = -1;
		for (Object o : items) {
			LSStatItemForOverview item = (LSStatItemForOverview) o;
			if (group >= 0) sb.append(item.getGroupID() != group ? " | " : ", ");
			group = item.getGroupID();
			sb.append(item.getTitle()).append(' ').append(item.getBalance());
		}
		return sb.toString();
	}

	@Test
	public void goodsAndFixedAssetPagesShowTheRecordedFigures() throws Exception {
		RecordedTransactions.record(TestApp.open());
		BaseBiz.database.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				// The delete comes first, so transaction 8's asset is the only stock row. The
				// journal rows put 50 on subject 20300 and -5 on subject 20301, both for object
				// type 4 with ID 8.
				String[] sqls = {"Delete From mtAssetsStock",
						"Insert Into mtAssetsStock (transID, assetsID, stockDate) Values (8, 1, '2026-01-10 10:00:00.000')",
						"Insert Into mtJournalRecord (transID, subjectID, amount, transDate, objType, objID) Values"
								+ " (8, 20300, 50, '2026-01-10 10:00:00.000', 4, 8), (9, 20301, -5, '2026-01-31 10:00:00.000', 4, 8)"};
				for (String sql : sqls) {
					SQLiteStatement st = connection.prepare(sql);
					// One step runs each statement, none of which returns rows, and dispose then
					// frees it.
					st.step();
					st.dispose();
				}
				return null;
			}
		}).complete();
		BizManager biz = BizManager.getInstance();

		assertEquals("进货 30.0 | 库存 18.0", page(biz.getGoodsBiz().getOverviewItems(day("2026-01-01"), day("2026-01-31"))));
		assertEquals("进货 0.0 | 库存 12.0", page(biz.getGoodsBiz().getOverviewItems(day("2026-02-01"), day("2026-02-28"))));
		// The net value is the original value less the depreciation: 50 - 5 = 45.
		assertEquals("原值 50.0, 累计折旧 5.0 | 净值 45.0",
				page(biz.getFixedAssetsBiz().getOverviewItems(day("2026-01-01"), day("2026-01-31"))));
		// A year before the January purchase shows zero on every line.
		assertEquals("原值 0.0, 累计折旧 0.0 | 净值 0.0",
				page(biz.getFixedAssetsBiz().getOverviewItems(day("2025-01-01"), day("2025-12-31"))));
	}
}
