package com.renmevo.littlestore.ui;

import static com.renmevo.littlestore.ui.UserSteps.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money forms reached by dragging down on an overview page: transfer, capital stock, fixed assets, loans. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFormsTest {
	@Rule
	public final Program program = new Program();

	/** Drags down on the page, fills the form's first tab page through its cells and saves; back on the main screen. */
	private static View form(Activity main, String page, int tab) throws Exception {
		drag(page(main, page), false);
		return tabPage(next(main), tab).getView();
	}

	private static void save(Activity main, View form) throws Exception {
		Activity activity = (Activity) form.getContext();
		activity.findViewById(R.id.btnSave).performClick();
		waitFor(activity::isFinishing);
		assertTrue("not saved:" + texts(form), activity.isFinishing());
		back(main);
	}

	private static void choose(View form, int cell, String row) throws Exception {
		MainScreenTest.choose((Activity) form.getContext(), form.findViewById(cell), row);
	}

	// 转账 from cash to a bank account: the fund page shows both balances
	@Test
	public void transferMovesTheMoney() throws Exception {
		Activity main = startMain();
		LSAccount bank = new LSAccount();
		bank.setName("银行卡");
		bank.setType(LSeAccount.eAcctBank);
		bank.setMemo("");
		assertNull(BizManager.getInstance().getAccountBiz().insert(bank));

		View form = form(main, "资金", 0);
		choose(form, R.id.acctCell, "现金");
		choose(form, R.id.inAcctCell, "银行卡");
		type(form, R.id.priceCell, "50");
		save(main, form);
		String fund = texts(page(main, "资金"));
		assertTrue(fund, fund.contains("现金\n  -50.00") && fund.contains("银行\n  50.00"));
	}

	// 收入 from a member with stored value (储值), the price typed last: the part taken from the stored value is not
	// asked of the account, so cash gets the rest
	@Test
	public void incomePartlyFromStoredValue() throws Exception {
		Activity main = startMain();
		Activity more = tap(main, R.id.btnOption);
		tapRow(more, "资料管理");
		Activity info = next(more);
		tapRow(info, "储值会员");
		Activity members = next(info);
		tapMenu(members, R.id.action_add);
		Activity member = next(members);
		type(screen(member).getView(), R.id.nameCell, "王小明");
		type(screen(member).getView(), R.id.storedValueCell, "30");
		tapMenu(member, R.id.action_ok);
		waitFor(member::isFinishing);
		back(main);

		View form = form(main, "利润", 0);
		choose(form, R.id.ctgrCell, "其它收入");
		choose(form, R.id.acctCell, "现金");
		choose(form, R.id.sct1Cell, "王小明");
		type(form, R.id.priceCell, "100");
		save(main, form);
		assertTrue(texts(page(main, "资金")).contains("现金\n  70.00"));
		assertTrue(texts(page(main, "借贷")).contains("储值余额\n  0.00"));
	}

	// Pro, after a paid order: 股本增加 into cash shows on the capital-stock page and the fund page
	@Test
	public void capitalIncreaseShowsOnItsPage() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		back(main);
		View form = form(main, "股本", 0);
		choose(form, R.id.acctCell, "现金");
		type(form, R.id.priceCell, "500");
		save(main, form);
		String capital = texts(page(main, "股本"));
		assertTrue(capital, capital.contains("500.00"));
		assertTrue(texts(page(main, "资金")).contains("现金\n  500.00"));
	}

	// Pro: a fixed asset added in its choice screen, bought for cash, then sold: the fixed-asset and profit pages follow
	@Test
	public void fixedAssetBoughtAndSold() throws Exception {
		Activity main = startMain();
		ActivationManager.getInstance().activate();
		back(main);
		View form = form(main, "固定资产", 0);
		Activity buy = (Activity) form.getContext();
		form.findViewById(R.id.nameCell).performClick();
		Activity choice = next(buy);
		tapMenu(choice, R.id.action_add);
		Activity add = next(choice);
		View asset = screen(add).getView();
		type(asset, R.id.nameCell, "货车");
		tapMenu(add, R.id.action_ok);
		waitFor(add::isFinishing);
		back(choice);
		tapRow(choice, "货车");
		answer(choice, ((com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell) form.findViewById(R.id.nameCell)).getFragment());
		type(form, R.id.numCell, "2");
		type(form, R.id.unitPirceCell, "500");
		choose(form, R.id.acctCell, "现金");
		save(main, form);
		String assets = texts(page(main, "固定资产"));
		assertTrue(assets, assets.contains("1,000.00"));
		// reopened from the page's list (its 购置 tab): the asset, the amount and the account as bought
		drag(page(main, "固定资产"), true);
		Activity list = next(main);
		tapRow(tabPage(list, 1).getView(), "货车");
		String bought = texts(next(list).getWindow().getDecorView());
		assertTrue(bought, bought.contains("名称\n  货车") && bought.contains("金额\n  1,000.00") && bought.contains("账户\n  现金"));
		back(main);

		form = form(main, "固定资产", 1); // 出售
		choose(form, R.id.nameChoiceCell, "货车");
		type(form, R.id.numCell, "2");
		type(form, R.id.unitPirceCell, "400");
		choose(form, R.id.acctCell, "现金");
		save(main, form);
		// sold for 200 under its cost, in the month it was bought (nothing depreciated): a loss of 200
		assets = texts(page(main, "固定资产"));
		assertTrue(assets, assets.contains("原值\n  0.00"));
		String profit = texts(page(main, "利润"));
		assertTrue(profit, profit.contains("其他损益\n  -200.00"));
	}

	// 收款 from a partner into cash, then 支款 of part of it back: the loan page shows what is still owed
	@Test
	public void loanReceivedThenPartRepaid() throws Exception {
		Activity main = startMain();
		LSStructure partner = new LSStructure();
		partner.setName("华丰商行");
		partner.setApplyType(LSeStructureApplyType.eAppStructure.getIndex());
		assertNull(BizManager.getInstance().getStructureBiz().insert(partner));

		View form = form(main, "借贷", 0); // 收款
		choose(form, R.id.sct1Cell, "华丰商行");
		choose(form, R.id.acctCell, "现金");
		type(form, R.id.priceCell, "500");
		save(main, form);
		form = form(main, "借贷", 1); // 支款
		choose(form, R.id.sct1Cell, "华丰商行");
		choose(form, R.id.acctCell, "现金");
		type(form, R.id.priceCell, "200");
		save(main, form);
		String loans = texts(page(main, "借贷"));
		assertTrue(loans, loans.contains("300.00"));
		assertTrue(texts(page(main, "资金")).contains("现金\n  300.00"));
	}
}
