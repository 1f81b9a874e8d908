/*
 * Posts a loan balance adjustment. validate requires a positive structure ID on the activity.
 * buildJournalRecords writes a transaction header and a balanced debit/credit pair for the
 * activity amount, and stores both on the activity.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

public class LoanBalanceAdjust extends AdjustBase {
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActYuEZengJiaJieDai;
	}

	@Override
	public LSeActivityType formatMessage() {
		return LSeActivityType.eActYuEJianShaoJieDai;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		// A structure ID of zero or less fails the check tagged 308.
		checkResults.add(getActivity().getStructureID() > 0);
		checkCodes.add(308);
		return super.validate();
	}
	
	@Override
	protected void buildJournalRecords() {
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID(getActivity().getType().getIndex());
		trans.setTransDate(getActivity().getTransDate());
		trans.setAmount(getActivity().getAmount());
		trans.setMemo(getActivity().getMemo());
		
		// When the source document has a different activity ID, that ID replaces the type's index.
		if (getActivity().getOriginal() != null 
				&& getActivity().getOriginal().getActivityID() != trans.getActivityID()){
			trans.setActivityID(getActivity().getOriginal().getActivityID());
		}
		
		getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> list = new ArrayList<LSJournalRecord>();
		// Any other activity type leaves the journal list empty, and that empty list is still
		// stored.
		if (getActivity().getType() == LSeActivityType.eActYuEZengJiaJieDai
				|| getActivity().getType() == LSeActivityType.eActYuEJianShaoJieDai) {
			LSJournalRecord debitJournal = new LSJournalRecord();
			debitJournal.setTransID(trans.getID());
			debitJournal.setTransDate(trans.getTransDate());
			
			// The subject is the first entry of the first left-side list. A null entry leaves the
			// subject ID unset.
			LSeSubjectType subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			if (subjectType != null)
				debitJournal.setSubjectID(subjectType.getIndex());
			debitJournal.setAmount(trans.getAmount());
			// Only the debit record carries the structure ID. The credit record leaves it unset.
			debitJournal.setStructureID(getActivity().getStructureID());
			list.add(debitJournal);
			
			LSJournalRecord creditJournal = new LSJournalRecord();
			creditJournal.setTransID(trans.getID());
			creditJournal.setTransDate(trans.getTransDate());
			
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if (subjectType != null)
				creditJournal.setSubjectID(subjectType.getIndex());
			// The credit negates the amount so the pair sums to zero. For example, 200 gives +200
			// and -200.
			creditJournal.setAmount(0 - trans.getAmount());
			list.add(creditJournal);
		}
		getActivity().setJournalDatas(list);
	}
	
}
