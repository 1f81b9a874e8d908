/*
 * Handles the eActGuBenJianShao activity with the same seven checks and codes as the
 * capital-increase processor. It then builds journal entries in the opposite direction. One
 * positive entry carries the activity amount on the first left subject. One negated entry per
 * account goes on a right subject chosen by the account type. Entries are built only when the
 * activity's type matches. The resulting list becomes the activity's journal data, which execute
 * checks and saves.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

public class CapitalReductionProcessor extends ActivityProcessor
{
	@Override
	public LSeActivityType getType2()
	{
		return LSeActivityType.eActGuBenJianShao;
	}
	
	@Override
	protected boolean validate()
	{
		// Cleared so a repeated validation starts fresh. Results and codes are paired by index; a
		// null transaction date fails the sixth check and reports 302.
		checkResults.clear();
		checkCodes.clear();
		
		LSCapitalStockTrans pDetail = (LSCapitalStockTrans)getActivity().getOriginal();
		
		checkResults.add(pDetail != null);
		checkResults.add(getActivity().getAmount() > 0);
		checkResults.add(getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0);
		checkResults.add(DoubleUtils.compare(pDetail.getAmount(), pDetail.getAccountsAmount()) == 0);
		checkResults.add(pDetail.isValidDatas());
		checkResults.add(getActivity().getTransDate() != null);
		checkResults.add(super.isMemoValid());
		checkCodes.add(309);
		checkCodes.add(304);
		checkCodes.add(307);
		checkCodes.add(332);
		checkCodes.add(333);
		checkCodes.add(302);
		checkCodes.add(306);
		
		return super.validate();
	}
	
	@Override
	protected void buildJournalRecords()
	{
		LSTransaction t = new LSTransaction();
		t.setID(getActivity().getTransID());
		t.setActivityID(getActivity().getType().getIndex());
		t.setTransDate(getActivity().getTransDate());
		t.setAmount(getActivity().getAmount());
		t.setMemo(getActivity().getMemo());
		
		getActivity().setTransObj(t);
		
		ArrayList datas = new ArrayList();
		// For any other activity type the journal list is set empty, which sums to zero in
		// execute.
		if(getActivity().getType() == LSeActivityType.eActGuBenJianShao)
		{
			LSJournalRecord journal = null;
			
			LSeSubjectType subjectType = null;

			journal = new LSJournalRecord();
			
			//TRANSID
			journal.setTransID(t.getID());
			
			//DATE
			journal.setTransDate(t.getTransDate());
			
			//SUBJECT
			subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			if(subjectType != null)
			{
				journal.setSubjectID(subjectType.getIndex());
			}
			
			//AMOUNT
			journal.setAmount(t.getAmount()); 
			
			datas.add(journal);
			
			//ACCOUNTS
			if(getActivity().getLAccounts() != null)
			{
				for(Object obj : getActivity().getLAccounts())
				{
					if(LSAccount.class.equals(obj.getClass()))
					{
						LSAccount account = (LSAccount)obj;
						
						journal = new LSJournalRecord();
						
						//TRANSID
						journal.setTransID(t.getID());
						
						//DATE
						journal.setTransDate(t.getTransDate());
						
						//SUBJECT
						if(account.getType() == LSeAccount.eAcctCash)
						{
							subjectType = getActivity().getRShouldSubjects().get(0).get(0);
						}
						else if (account.getType() == LSeAccount.eAcctBank)
						{
							subjectType = getActivity().getRShouldSubjects().get(0).get(1);
						}
						else if (account.getType() == LSeAccount.eAcctCredit)
						{
							subjectType = getActivity().getRShouldSubjects().get(0).get(2);
						}
						if(subjectType != null)
						{
							journal.setSubjectID(subjectType.getIndex());
						}
						//AMOUNT
						journal.setAmount(0-account.getAmount());
						
						//ACCOUNT
						journal.setAccountID(account.getID());
						
						// Only accounts with a positive amount yield a negative entry and are
						// kept. Example: an amount of 100 paid from accounts of 70 and 30 gives
						// +100, -70 and -30, which sum to zero.
						if(journal.getAmount() < 0)
						{
							datas.add(journal);
						}
					}
				}
			}
		}

		getActivity().setJournalDatas(datas);
	}
}
