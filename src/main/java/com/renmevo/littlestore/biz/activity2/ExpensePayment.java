/*
 * Validates a payment against an expense and builds its balanced journal. validate checks amounts,
 * accounts, category, structure, date and memo before deferring to super.validate(), and it
 * empties the account list when nothing is paid. buildJournalRecords creates a transaction header
 * from the activity. It then chooses a branch by whether the original expense is amortized: it
 * debits the full should-amount to one of two left subject rows and credits each paying account
 * and any unpaid remainder. Saving is left to the inherited execute.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

/**
 * 支出
 */
public class ExpensePayment extends InOutTrans{

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActZhiChu;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		LSInOutTrans trans = (LSInOutTrans)getActivity().getOriginal();
		// With no original transaction, only one result and one code are added. The remaining
		// checks, which would dereference it, are skipped.
		checkResults.add(trans!=null);
		if(trans==null)
		{
			checkCodes.add(309);
			return super.validate();
		}
		checkResults.add(trans.getShouldAmount()>0);
		checkResults.add(trans.getAmount()>=0);
		// The paid amount may not exceed the should-amount, and an amount judged equal by
		// DoubleUtils.compare also passes.
		checkResults.add(trans.getAmount()<=trans.getShouldAmount()||DoubleUtils.compare(trans.getAmount(),trans.getShouldAmount())==0);
		// Any positive payment needs at least one account.
		checkResults.add(trans.getAmount()==0 || (trans.getAmount()>0 && getActivity().getLAccounts()!=null && getActivity().getLAccounts().size()>0));
		checkResults.add(DoubleUtils.compare(trans.getAmount(),trans.getAccountsAmount())==0);
		checkResults.add(trans.isValidDatas());
		checkResults.add(getActivity().getCategoryID()>0);
		// A nonzero unpaid amount requires a structure ID, which buildJournalRecords places on the
		// unpaid-remainder record.
		checkResults.add(trans.getUnpaidAmount()==0 || (trans.getUnpaidAmount()!=0 && getActivity().getStructureID()>0));
		checkResults.add(getActivity().getTransDate()!=null);
		checkResults.add(super.isMemoValid());
		
		// Eleven codes are added, in the same order as the eleven checks above.
		checkCodes.add(309);
		checkCodes.add(304);
		checkCodes.add(330);
		checkCodes.add(331);
		checkCodes.add(307);
		checkCodes.add(332);
		checkCodes.add(333);
		checkCodes.add(319);		
		checkCodes.add(308);
		checkCodes.add(302);
		checkCodes.add(306);
		
		boolean flag = super.validate();
		
		// This runs only after every check passes. With nothing paid, the account list is emptied,
		// so buildJournalRecords adds no account credits.
		if(flag && trans.getAmount()==0)//付款支付额为零，清除付款帐户信息
		{
			getActivity().getLAccounts().clear();
		}
		
		return flag;
	}

	@Override
	protected void buildJournalRecords() {
		
		LSInOutTrans originalTrans = (LSInOutTrans)getActivity().getOriginal();
		
		// The header takes the activity's transaction ID, type index, date, amount and memo, and
		// the records below copy its ID and date.
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID(getActivity().getType().getIndex());
		trans.setTransDate(getActivity().getTransDate());
		trans.setAmount(getActivity().getAmount());
		trans.setMemo(getActivity().getMemo());
		
		getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> journalData = new ArrayList<LSJournalRecord>();
		
		// For an expense that is not amortized, the debit goes to left subject row 0 and carries
		// the category ID.
		if(getActivity().getType()==LSeActivityType.eActZhiChu && originalTrans.getAmortizeNumber()==0)//生成支付凭证
		{
			LSJournalRecord record = new LSJournalRecord();
			record.setTransID(trans.getID());
			record.setTransDate(trans.getTransDate());
			
			
			LSeSubjectType eSubject = getActivity().getLShouldSubjects().get(0).get(0);
			if(eSubject!=null)
			{
				record.setSubjectID(eSubject.getIndex());
			}
			
			record.setAmount(originalTrans.getShouldAmount());
			record.setCategoryID(originalTrans.getCategoryID());
			
			journalData.add(record);
			
			// One credit is built per account, with its subject taken from right subject row 0 by
			// account type: index 0 for cash, 1 for bank, 2 for credit.
			if (getActivity().getLAccounts()!=null) {
				for (Object obj : getActivity().getLAccounts()) {
					if (LSAccount.class.equals(obj.getClass())) {
						LSAccount account = (LSAccount)obj;
						LSJournalRecord accountRecord = new LSJournalRecord();
						accountRecord.setTransID(trans.getID());
						accountRecord.setTransDate(trans.getTransDate());

						if (account.getType() == LSeAccount.eAcctCash) {
							eSubject = getActivity().getRShouldSubjects().get(0).get(0);
						} else if (account.getType() == LSeAccount.eAcctBank) {
							eSubject = getActivity().getRShouldSubjects().get(0).get(1);
						} else if (account.getType() == LSeAccount.eAcctCredit) {
							eSubject = getActivity().getRShouldSubjects().get(0).get(2);
						}
						if(eSubject!=null)
						{
							accountRecord.setSubjectID(eSubject.getIndex());
						}

						accountRecord.setAmount(0-account.getAmount());
						accountRecord.setAccountID(account.getID());
						// The negated amount is below zero only when the account paid something,
						// so accounts with a zero amount are dropped.
						if (accountRecord.getAmount() < 0) {
							journalData.add(accountRecord);
						}
					}
				}
			}
			
			// The unpaid remainder becomes a credit on right subject row 1. For example, should
			// 500, cash 300 and unpaid 200 give +500, -300 and -200, which sum to zero.
			LSJournalRecord staffPayableRecord = new LSJournalRecord();
			staffPayableRecord.setTransID(trans.getID());
			staffPayableRecord.setTransDate(trans.getTransDate());
			eSubject = getActivity().getRShouldSubjects().get(1).get(0);
			if(eSubject!=null)
			{
				staffPayableRecord.setSubjectID(eSubject.getIndex());
			}
			staffPayableRecord.setAmount(0-originalTrans.getUnpaidAmount());
			staffPayableRecord.setStructureID(originalTrans.getStructureID());
			if(staffPayableRecord.getAmount()<0)
			{
				journalData.add(staffPayableRecord);
			}
		}
		
		// A count of zero takes the branch above and a positive count takes this one. A negative
		// count matches neither, which leaves the list empty.
		if(getActivity().getType()==LSeActivityType.eActZhiChu && originalTrans.getAmortizeNumber()>0)//生成支付凭证
		{
			//生成结账凭证
			LSJournalRecord clearingRecord = new LSJournalRecord();
			// This is the same unpaid-remainder credit as in the other branch, but it is listed
			// before the debit.
			clearingRecord.setTransID(getActivity().getTransID());
			clearingRecord.setTransDate(trans.getTransDate());
			LSeSubjectType eSubject2 = getActivity().getRShouldSubjects().get(1).get(0);
			if(eSubject2!=null)
			{
				clearingRecord.setSubjectID(eSubject2.getIndex());
			}
			clearingRecord.setAmount(0-originalTrans.getUnpaidAmount());
			clearingRecord.setStructureID(originalTrans.getStructureID());
			if(clearingRecord.getAmount()<0)
			{
				journalData.add(clearingRecord);
			}
			
			//生成支付凭证
			LSJournalRecord record = new LSJournalRecord();
			record.setTransID(getActivity().getTransID());
			record.setTransDate(trans.getTransDate());
			// The debit uses left subject row 2 instead of row 0 and carries no category ID.
			LSeSubjectType eSubject = getActivity().getLShouldSubjects().get(2).get(0);
			if(eSubject!=null)
			{
				record.setSubjectID(eSubject.getIndex());
			}
			record.setAmount(originalTrans.getShouldAmount());
			
			journalData.add(record);
			
			if (getActivity().getLAccounts()!=null) {
				for (Object obj : getActivity().getLAccounts()) {
					if (LSAccount.class.equals(obj.getClass())) {
						LSAccount account = (LSAccount)obj;
						LSJournalRecord accountRecord = new LSJournalRecord();
						accountRecord.setTransID(trans.getID());
						accountRecord.setTransDate(trans.getTransDate());

						// Account credits use right subject row 2, with the same cash, bank and
						// credit index order as before.
						if (account.getType() == LSeAccount.eAcctCash) {
							eSubject = getActivity().getRShouldSubjects().get(2).get(0);
						} else if (account.getType() == LSeAccount.eAcctBank) {
							eSubject = getActivity().getRShouldSubjects().get(2).get(1);
						} else if (account.getType() == LSeAccount.eAcctCredit) {
							eSubject = getActivity().getRShouldSubjects().get(2).get(2);
						}
						if(eSubject!=null)
						{
							accountRecord.setSubjectID(eSubject.getIndex());
						}

						accountRecord.setAmount(0-account.getAmount());
						accountRecord.setAccountID(account.getID());
						if (accountRecord.getAmount() < 0) {
							journalData.add(accountRecord);
						}
					}
				}
			}
		}
		
		getActivity().setJournalDatas(journalData);
	}
}
