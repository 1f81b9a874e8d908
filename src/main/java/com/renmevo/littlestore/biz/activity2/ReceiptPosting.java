/*
 * Posts a receipt against an LSDebitCreditTrans document. validate requires a positive amount, at
 * least one account, and a document amount equal to its accounts total. It also requires a
 * structure id, a date and a valid memo. buildJournalRecords adds one debit per account and a
 * credit for the counterparty, plus a member debit-credit pair when a member is set.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

/**
 * 
 * 收款单
 *
 */
public class ReceiptPosting extends ActivityProcessor 
{
	public ReceiptPosting(){
		
	}

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActShouKuan;
	}

	@Override
	protected boolean validate() 
	{
		checkResults.clear();
		checkCodes.clear();

		LSDebitCreditTrans trans = (LSDebitCreditTrans)getActivity().getOriginal();
		checkResults.add(trans != null);
		// Eight checks and eight codes are appended in the same order, so 304 pairs with the
		// positive-amount check.
		checkResults.add(getActivity().getAmount() > 0);

		checkResults.add(getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0);
		// The receipt total must match the sum split across the accounts.
		checkResults.add(trans != null && DoubleUtils.compare(trans.getAmount(), trans.getAccountsAmount()) == 0);
		checkResults.add(trans != null && trans.isValidDatas());
		checkResults.add(getActivity().getStructureID() > 0);
		checkResults.add(getActivity().getTransDate() != null);
		checkResults.add(super.isMemoValid());

		checkCodes.add(309);
		checkCodes.add(304);
		checkCodes.add(307);
		checkCodes.add(332);
		checkCodes.add(333);
		checkCodes.add(308);
		checkCodes.add(302);
		checkCodes.add(306);

		return super.validate();
	}

	@Override
	protected void buildJournalRecords() 
	{
		// 日记账
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID(getActivity().getType().getIndex());
		trans.setTransDate(getActivity().getTransDate());
		trans.setAmount(getActivity().getAmount());
		trans.setMemo(getActivity().getMemo());
		getActivity().setTransObj(trans);

		// 分类账
		LSDebitCreditTrans original = (LSDebitCreditTrans)getActivity().getOriginal();
		ArrayList journals = new ArrayList();
		if (getActivity().getType() == LSeActivityType.eActShouKuan) 
		{
			// This is declared outside the loop, so an account of an unlisted type keeps the
			// previous account's subject, or null if it comes first.
			LSeSubjectType subjectType = null;
			// 资金账户
			if (getActivity().getLAccounts() != null) {
				for (Object obj : getActivity().getLAccounts()) {
					// The match is on the exact class: subclasses of LSAccount and any other
					// objects are skipped.
					if (LSAccount.class.equals(obj.getClass())) {
						LSAccount account = (LSAccount)obj;
						LSJournalRecord recLeft = new LSJournalRecord();
						recLeft.setTransID(trans.getID());
						recLeft.setTransDate(trans.getTransDate());
						
						if(account.getType() == LSeAccount.eAcctCash) {
							//现金部分
							subjectType = getActivity().getLShouldSubjects().get(0).get(0);
						}else if(account.getType() == LSeAccount.eAcctBank){
							//银行部分
							subjectType = getActivity().getLShouldSubjects().get(0).get(1);
						}else if(account.getType() == LSeAccount.eAcctCredit){
							//信用部分
							subjectType = getActivity().getLShouldSubjects().get(0).get(2);
						}
						
						if(subjectType != null){
							recLeft.setSubjectID(subjectType.getIndex());
						}
						
						// Each debit uses that account's own amount, so several accounts split the
						// receipt, for example cash 60 and bank 40 for a total of 100.
						recLeft.setAmount(account.getAmount());
						recLeft.setAccountID(account.getID());
						journals.add(recLeft);
					}
				}
			}

			// 往来单位
			LSJournalRecord recRight = new LSJournalRecord();
			recRight.setTransID(trans.getID());
			recRight.setTransDate(trans.getTransDate());
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if(subjectType != null){
				recRight.setSubjectID(subjectType.getIndex());
			}
			// The credit covers the received amount plus the present amount: 100 received with 20
			// present gives -120. It is added only when the document names a positive structure
			// id.
			recRight.setAmount(0 - original.getAmount() - original.getPresentAmount());
			recRight.setStructureID(original.getStructureID());
			if (recRight.getStructureID() > 0) {
				journals.add(recRight);
			}

			// 会员
			LSJournalRecord memberRecLeft = new LSJournalRecord();
			memberRecLeft.setTransID(trans.getID());
			memberRecLeft.setTransDate(trans.getTransDate());
			// Member lines use the second subject row, and the member debit holds only the present
			// amount.
			subjectType = getActivity().getLShouldSubjects().get(1).get(0);
			if(subjectType != null){
				memberRecLeft.setSubjectID(subjectType.getIndex());
			}
			memberRecLeft.setAmount(original.getPresentAmount());
			memberRecLeft.setMemberID(original.getMemberID());
			if (memberRecLeft.getMemberID() > 0) {
				journals.add(memberRecLeft);
			}
			LSJournalRecord memberRecRight = new LSJournalRecord();
			memberRecRight.setTransID(trans.getID());
			memberRecRight.setTransDate(trans.getTransDate());
			subjectType = getActivity().getRShouldSubjects().get(1).get(0);
			if(subjectType != null){
				memberRecRight.setSubjectID(subjectType.getIndex());
			}
			// The member credit repeats the counterparty total, minus amount plus present. Both
			// member lines are added only for a positive member id.
			memberRecRight.setAmount(0 - original.getAmount() - original.getPresentAmount());
			memberRecRight.setMemberID(original.getMemberID());
			if(memberRecRight.getMemberID() > 0){
				journals.add(memberRecRight); 	
			}
		}
		
		getActivity().setJournalDatas(journals);	
	}
}
