/*
 * Saves money transactions through the transaction service and checks both the journal lines each
 * save posts and the balances it moves. Setup adds a bank account and a supplier structure,
 * reloads the account and structure caches, reads their IDs back, and takes the transaction
 * service from a cleared BizManager. The helpers pay, inOut and loan build transactions dated DAY
 * and paid from one account. lastJournal reads the transaction with the highest ID, so each check
 * on it must come straight after the save it verifies. Balances are checked as differences from
 * figures read at the start of a test.
 */
package com.renmevo.littlestore.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransactionExtend;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.AccountDao;
import com.renmevo.littlestore.query.JournalRecordDao;
import com.renmevo.littlestore.query.StructureDao;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.ui.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransactionTest {

	/**
	 * Every built transaction carries this date, and balance reads at the same instant, so the
	 * balances it returns include the saves made in a test.
	 */
	private static final Date DAY = DateFormatter.getInstance().parseDateTime("2026-03-02 10:00:00.000");
	private static final int CASH = 1;   // the seed cash account
	/**
	 * The bank and supplier IDs are looked up by name after insert rather than assumed, because
	 * the database gives them out.
	 */
	private int bank;
	private int partner;

	/**
	 * The transaction service is taken after BizManager.clearInstance, so it is not an instance
	 * held from before this setup.
	 */
	private TransactionSaver saver;

	@Before
	public void openDatabase() throws Exception {
		TestApp.open();

		LSAccount account = new LSAccount();
		account.setName("银行卡");
		account.setType(LSeAccount.eAcctBank);
		account.setMemo("");
		AccountDao.getInstance().add(account, BaseBiz.database);
		LSStructure structure = new LSStructure();
		structure.setName("供货商");
		structure.setApplyType(1);
		structure.setAddress(""); structure.setBank(""); structure.setCardNO(""); structure.setFax(""); structure.setLinkman("");
		structure.setMemo(""); structure.setMicroBlog(""); structure.setMicroMessage(""); structure.setPhone(""); structure.setQQ(""); structure.setTel("");
		// Only the structure insert is asserted; the account insert's result is not checked.
		assertTrue(StructureDao.getInstance().add(structure, BaseBiz.database));
		// Both caches are reloaded before any lookup, because the partner ID is read through
		// StructureCache and the new rows were written straight through the DAOs.
		AccountCache.getInstance().reload();
		StructureCache.getInstance().reload();
		// findByName returns a list, and the first entry with that name is taken as the bank.
		bank = ((LSAccount) AccountDao.getInstance().findByName("银行卡", BaseBiz.database).get(0)).getID();
		partner = StructureCache.getInstance().findStructureByNameAndType("供货商", 1).getID();
		BizManager.clearInstance();
		saver = BizManager.getInstance().getTransactionBiz();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.release();
	}

	/**
	 * Stamps the test date and a total on the transaction, then appends one paying account that
	 * carries the whole amount. A caller that appends a second account must set the total again,
	 * as the split tests do.
	 */
	private static <T extends LSTransactionExtend> T pay(T trans, int accountID, double amount) {
		trans.setTransDate(DAY);
		trans.setAmount(amount);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(accountID);
		account.setAmount(amount);
		trans.appendAccount(account);
		return trans;
	}

	/**
	 * Paid in cash, with the amount due equal to the amount paid. The tests' own comments mark
	 * category 1 as income and category 3 as expense.
	 */
	private static LSInOutTrans inOut(int categoryID, double amount) {
		LSInOutTrans trans = pay(new LSInOutTrans(), CASH, amount);
		trans.setShouldAmount(amount);
		trans.setCategoryID(categoryID);
		return trans;
	}

	/**
	 * Paid through the bank against the supplier. Whether it is a receipt or a repayment depends
	 * on the saver method called: saveDebitCreditTrans for the receipt, updateDebitCreditTrans for
	 * the repayment.
	 */
	private LSDebitCreditTrans loan(double amount) {
		LSDebitCreditTrans trans = pay(new LSDebitCreditTrans(), bank, amount);
		trans.setRelatedUnitsID(partner);
		return trans;
	}

	private double balance(LSeObjectType type, int id) {
		return saver.getObjectBalance(DAY, type, id, null);
	}

	// the database outlives a test: journal lines name the objects the test made
	private String named(String lines) {
		// The trailing space keeps each placeholder tied to the object slot. For example, with a
		// bank ID of 2, "20200:B 200;" becomes "20200:2 200;".
		return lines.replace(":B ", ":" + bank + " ").replace(":P ", ":" + partner + " ");
	}

	// "subject:object amount" lines of the last saved transaction
	private static String lastJournal() {
		// The highest transaction ID is taken as the last save, and its journal is loaded through
		// JournalRecordDao.
		int id = TransactionDao.getInstance().getMaxId(BaseBiz.database);
		LSActivity activity = (LSActivity) JournalRecordDao.getInstance().findById(id, BaseBiz.database);
		StringBuilder lines = new StringBuilder();
		for (LSJournalRecord jr : activity.getJournalDatas()) {
			// %.0f prints whole numbers, so -30.0 becomes -30. A split amount such as 50.1 would
			// print as 50, which is why only whole-number saves are checked this way.
			lines.append(String.format("%d:%d %.0f;", jr.getSubjectID(), jr.getObjID(), jr.getAmount()));
		}
		return lines.toString();
	}

	@Test
	public void moneyTransactionsPostTheirJournalLinesAndMoveTheBalances() {
		// These snapshots are taken before any save, so the checks below compare movements and not
		// absolute balances.
		double cash = balance(LSeObjectType.kObjAccount, CASH);
		double bankBalance = balance(LSeObjectType.kObjAccount, bank);
		double debt = balance(LSeObjectType.kObjStructure, partner);
		// A null return means the save was accepted; a refusal returns a message, as
		// transferToTheSameAccountIsRefused shows.
		assertNull(saver.updateIncomeExpense(inOut(3, 30)));         // 支出 日常费用
		assertEquals("10200:3 30;20100:1 -30;", lastJournal());
		assertNull(saver.saveIncomeExpense(inOut(1, 100)));          // 收入 主营收入
		assertEquals("20100:1 100;10100:1 -100;", lastJournal());

		LSTransferTrans transfer = new LSTransferTrans();
		transfer.setTransDate(DAY);
		transfer.setAmount(50);
		transfer.setOutAccountID(CASH);
		transfer.setInAccountID(bank);
		assertNull(saver.saveTransfer(transfer));
		// The transfer posts -50 on cash and +50 on the bank, under the subjects the earlier lines
		// use for each.
		assertEquals(named("20100:1 -50;20200:B 50;"), lastJournal());
		// The ID is captured right after the transfer, before later saves raise the maximum, so
		// loadById below reads the transfer back.
		int transferID = TransactionDao.getInstance().getMaxId(BaseBiz.database);

		assertNull(saver.saveDebitCreditTrans(loan(200)));            // 收款: loan received
		assertEquals(named("20200:B 200;20600:P -200;"), lastJournal());
		assertNull(saver.updateDebitCreditTrans(loan(80)));           // 支款: repaid
		assertEquals(named("20600:P 80;20200:B -80;"), lastJournal());
		// The receipt posts -200 on the partner and the repayment +80, so the partner's balance
		// moves by -200 + 80 = -120.
		assertEquals(debt - 120, balance(LSeObjectType.kObjStructure, partner), 0.001);

		LSCapitalStockTrans capital = pay(new LSCapitalStockTrans(), CASH, 500);
		assertNull(saver.saveCapitalStockTrans(capital));            // 股本增加
		assertEquals("20100:1 500;3010100:0 -500;", lastJournal());

		// Cash moves by -30 + 100 - 50 + 500 = 520 across the expense, income, transfer and
		// capital.
		assertEquals(cash - 30 + 100 - 50 + 500, saver.getAccountBalance(DAY, CASH, null), 0.001);
		// The bank moves by +50 from the transfer, +200 from the receipt and -80 from the
		// repayment, 170 in all.
		assertEquals(bankBalance + 50 + 200 - 80, saver.getAccountBalance(DAY, bank, null), 0.001);
		LSTransferTrans read = (LSTransferTrans) saver.loadById(transferID);
		assertEquals(CASH, read.getOutAccountID());
		assertEquals(bank, read.getInAccountID());
	}

	// 100.30 taken as 50.10 in cash and 50.20 in the bank, then spent the same way
	@Test
	public void anAmountSplitOverTwoAccountsIsSaved() {
		// The same split is saved first as income and then as expense, so cash gains 50.1 and
		// loses it again, and its balance ends where it started.
		double cash = balance(LSeObjectType.kObjAccount, CASH);
		for (int category : new int[] {1, 3}) {   // 收入 主营收入, 支出 日常费用
			LSInOutTrans trans = inOut(category, 50.1);
			LSTransAccount account = new LSTransAccount();
			account.setAccountID(bank);
			account.setAmount(50.2);
			trans.appendAccount(account);
			// pay set the total to the cash part, 50.1, so the total is set again to 50.1 + 50.2 =
			// 100.3.
			trans.setAmount(100.3);
			trans.setShouldAmount(100.3);
			assertNull(category == 1 ? saver.saveIncomeExpense(trans) : saver.updateIncomeExpense(trans));
		}
		assertEquals(cash, balance(LSeObjectType.kObjAccount, CASH), 0.001);
	}

	// a fixed asset of 100.30 paid with 50.10 in cash and 50.20 from the bank
	@Test
	public void aFixedAssetPaidFromTwoAccountsIsSaved() {
		LSFixedTrans trans = pay(new LSFixedTrans(), CASH, 50.1);
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(bank);
		account.setAmount(50.2);
		trans.appendAccount(account);
		trans.setAssetsID(1);
		trans.setQuantity(1);
		// Quantity 1 at price 100.3 matches the total of the two payments, 50.1 + 50.2.
		trans.setPrice(100.3);
		trans.setShouldAmount(100.3);
		trans.setMonths(12);
		trans.setAmount(100.3);
		assertNull(saver.saveFixedTrans(trans));
		// The batch ID is read from the transaction after saving, so this relies on the save
		// filling it in. The purchase record's balance is the full 100.3.
		assertEquals(100.3, balance(LSeObjectType.kObjFixedPurchaseRecord, trans.getBatchID()), 0.001);
	}

	@Test
	public void transferToTheSameAccountIsRefused() {
		double cash = balance(LSeObjectType.kObjAccount, CASH);
		LSTransferTrans transfer = new LSTransferTrans();
		transfer.setTransDate(DAY);
		transfer.setAmount(50);
		transfer.setOutAccountID(CASH);
		transfer.setInAccountID(CASH);
		// The refusal comes back as the returned message, and the cash balance read after it shows
		// that nothing was posted.
		assertEquals("转出账户与转入账户不能相同", saver.saveTransfer(transfer));
		assertEquals(cash, saver.getAccountBalance(DAY, CASH, null), 0.001);
	}

	@Test
	public void anAmortizedExpenseIsChargedMonthByMonth() {
		// Read at the current date, because the amortized charge depends on how many months have
		// passed up to the date read.
		double charged = saver.getObjectBalance(new Date(), LSeObjectType.kObjCategory, 3, null);
		Calendar c = Calendar.getInstance();   // paid two months ago for twelve
		c.add(Calendar.MONTH, -2);
		LSInOutTrans rent = inOut(3, 1200);
		rent.setTransDate(c.getTime());
		rent.setAmortizeNumber(12);
		rent.setAmortizeFrequency(1);
		assertNull(saver.updateIncomeExpense(rent));
		// 1200 over 12 periods is 100 a period; paid two months back, the month of payment and the
		// two after it are charged, so 3 × 100 = 300.
		assertEquals(charged + 3 * 100, saver.getObjectBalance(new Date(), LSeObjectType.kObjCategory, 3, null), 0.001);
	}
}
