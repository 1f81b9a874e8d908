package com.renmevo.littlestore.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class LSTransactionExtendTest {
	private static LSTransAccount line(int accountID, double amount) {
		LSTransAccount ta = new LSTransAccount();
		ta.setAccountID(accountID);
		ta.setAmount(amount);
		return ta;
	}

	// the posting checks rest on these: the account lines must sum to the paid amount and each line must name an account
	@Test
	public void accountLinesSumToThePaidAmountAndAreChecked() {
		LSInvoicingTrans sale = new LSInvoicingTrans();
		sale.setAmount(80);
		sale.appendAccount(line(1, 50));
		sale.appendAccount(line(2, 30));
		// getAccountsAmount is only current after computeAccountAmount, so it is called again
		// after every change to the lines.
		sale.computeAccountAmount();
		assertEquals(2, sale.accounts().length);
		// Exact comparison holds here because 50 + 30 is exactly 80 as a double.
		assertTrue(sale.getAmount() == sale.getAccountsAmount());
		assertTrue(sale.isValidDatas());

		// Account id 0 means no account. The lines now total 90 against the paid 80.
		sale.appendAccount(line(0, 10));// no account chosen
		sale.computeAccountAmount();
		assertFalse(sale.getAmount() == sale.getAccountsAmount());
		assertFalse(sale.isValidDatas());

		sale.removeAll();
		sale.appendAccount(line(1, 90));
		sale.appendAccount(line(2, -10));// negative share
		sale.computeAccountAmount();
		// 90 - 10 equals the paid 80, so only the negative share makes the sale invalid.
		assertEquals(80, sale.getAccountsAmount(), 0);
		assertFalse(sale.isValidDatas());

		sale.removeAll();
		sale.computeAccountAmount();
		assertEquals(0, sale.accounts().length);
		assertTrue(sale.isValidDatas());// nothing paid yet, nothing to allot
	}

	// a member chosen as the related unit keeps its id once split off from the structure; recomputing starts at the earlier date
	@Test
	public void relatedUnitAndRecomputeDate() {
		LSInOutTrans trans = new LSInOutTrans();
		trans.setRelatedUnitsID(7);
		// The related unit set here reads back as the structure id.
		assertEquals(7, trans.getStructureID());
		trans.setStructureID(0);
		// Once the structure id is 0, the related unit is read from the member id.
		trans.setMemberID(7);
		assertEquals(7, trans.getRelatedUnitsID());

		Date before = new Date(1000000L), after = new Date(2000000L);
		trans.setTransDate(after);
		assertEquals(after, trans.getDateForNeedToChangeOther());
		trans.setOriginalTransDate(before);
		// An original date of 1000000 is earlier than the current 2000000, so it is returned.
		assertEquals(before, trans.getDateForNeedToChangeOther());
		// A current date of 500000 is now earlier than the original one, so it is returned
		// instead.
		trans.setTransDate(new Date(500000L));
		assertEquals(new Date(500000L), trans.getDateForNeedToChangeOther());
	}
}
