package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.RecordedTransactions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/** The main screen's overview pages on the two months of {@link RecordedTransactions}, figures worked out by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
		int group = -1;
		for (Object o : items) {
			LSStatItemForOverview item = (LSStatItemForOverview) o;
			if (group >= 0) sb.append(item.getGroupID() != group ? " | " : ", ");
			group = item.getGroupID();
			sb.append(item.getTitle()).append(' ').append(Math.round(item.getBalance() * 100) / 100.0);
		}
		return sb.toString();
	}

	@Test
	public void overviewPagesShowTheRecordedFigures() {
		Context ctx = RuntimeEnvironment.getApplication();
		DBConfigManager.getInstance(ctx);
		BaseDao.database = ConfigLoader.loadSqlConfig(ctx);
		DatabaseManager.getInstance().openDefault(null);
		BaseBiz.database = DatabaseManager.getInstance().getDatabase();
		RecordedTransactions.record(BaseBiz.database);
		BizManager biz = BizManager.getInstance();
		TransactionReport report = biz.getTransactionBiz();

		assertEquals("收入 20.0, 支出 17.0 | 利润 3.0", page(report.getProfitOverviewItems(day("2026-01-01"), day("2026-01-31"))));
		assertEquals("收入 39.0, 支出 23.0 | 利润 16.0", page(report.getProfitOverviewItems(day("2026-01-01"), day("2026-12-31"))));
		assertEquals("进货 30.0 | 库存 18.0", page(biz.getGoodsBiz().getOverviewItems(day("2026-01-01"), day("2026-01-31"))));
		assertEquals("进货 0.0 | 库存 12.0", page(biz.getGoodsBiz().getOverviewItems(day("2026-02-01"), day("2026-02-28"))));
		String fund = page(report.getFundOverviewItems()); // accounts other tests added hold nothing
		assertTrue(fund, fund.startsWith("现金 114.0") && fund.endsWith(" | 资金合计 114.0"));
		assertEquals("应收 0.0, 应付 10.0 | 储值余额 0.0", page(report.getLoanOverviewItems()));
		assertEquals("股本 100.0 | 分红 0.0", page(report.getCapitalStockOverviewItems(day("2026-01-01"), day("2026-12-31"))));
		assertEquals("原值 0.0, 累计折旧 0.0 | 净值 0.0", page(biz.getFixedAssetsBiz().getOverviewItems(day("2026-01-01"), day("2026-12-31"))));
	}
}
