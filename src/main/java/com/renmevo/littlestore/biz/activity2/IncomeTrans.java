/*
 * Handles an income activity on top of InOutTrans. validate checks the LSInOutTrans held as the
 * activity's original object. buildJournalRecords turns it into a transaction header plus journal
 * records for the money received, the income itself and any unpaid part. A successful validate
 * also empties the account list when nothing was received, so the record builder only sees
 * accounts that carry money. Saving the in-out row and its price tags is left to the inherited
 * afterSave.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.common.numeric.DoubleUtils;

import java.util.ArrayList;

/**
 * 收入活动处理类。完成“收入”活动的校验以及金额记录的构造。
 */
public class IncomeTrans extends InOutTrans {

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActShouRu;
	}
	
	@Override
	protected boolean validate() {
		boolean checkResult = true;
		
		// Both lists are refilled on each call so earlier results do not linger.
		this.checkResults.clear();
		this.checkCodes.clear();
		
		LSInOutTrans trans = (LSInOutTrans)this.getActivity().getOriginal();
		
		checkResults.add(trans != null);//收入处理必须存在原始的Trans
		checkResults.add(trans.getShouldAmount() > 0);//收入金额必须大于0
		checkResults.add(trans.getAmount() >= 0);//本次收款金额可以为0，或大于0
		checkResults.add(trans.getAmount() <= trans.getShouldAmount() || DoubleUtils.compare(trans.getAmount(), trans.getShouldAmount()) == 0);//实际收款金额不能超出应该收款金额
		// Any amount above zero needs at least one account to spread it over; the next check
		// requires the accounts to sum to that amount.
		checkResults.add(trans.getAmount() == 0 || (trans.getAmount() > 0 && this.getActivity().getLAccounts() != null && this.getActivity().getLAccounts().size() > 0));//如果实际收款大于0，必须指定账户类型
		checkResults.add(DoubleUtils.compare(trans.getAmount(), trans.getAccountsAmount()) == 0);//资金分配的金额总和必须等于实际支付金额
		checkResults.add(trans.isValidDatas());
		checkResults.add(this.getActivity().getCategoryID() > 0);//必须指定“收入类型”
		// A non-zero unpaid amount requires a structure ID on the activity.
		checkResults.add(trans.getUnpaidAmount() == 0 || (trans.getUnpaidAmount() != 0 && this.getActivity().getStructureID() > 0));//如果未收款项不为0，必须指定“挂账项目”
		checkResults.add(this.getActivity().getTransDate() != null);
		boolean memoValid = super.isMemoValid();
		checkResults.add(memoValid);
		
		// The codes match the checks above by position, eleven of each, so a new check needs its
		// code at the same place.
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
		
		checkResult = super.validate();
		
		//如果实际收款金额等于0，则清空资金账户数据
		if (checkResult && trans.getAmount() == 0)
			this.getActivity().getLAccounts().clear();
		
		return checkResult;
	}

	/**
	 * 构造金额记录
	 */
	@Override
	protected void buildJournalRecords() {
		LSInOutTrans trans = (LSInOutTrans)this.getActivity().getOriginal();
		//设置LSTransaction对象
		LSTransaction localTrans = new LSTransaction();
		// The header copies the activity's transaction ID, type index, date, amount and memo, and
		// is set on the activity.
		localTrans.setID(this.getActivity().getTransID());
		localTrans.setActivityID(this.getActivity().getType().getIndex());
		localTrans.setTransDate(this.getActivity().getTransDate());
		localTrans.setAmount(this.getActivity().getAmount());
		localTrans.setMemo(this.getActivity().getMemo());
		
		this.getActivity().setTransObj(localTrans);
		
		//创建金额记录
		ArrayList<LSJournalRecord> journalRecords = new ArrayList<LSJournalRecord>();
		
		//以下添加series.2的金额记录
		if (this.getActivity().getType() == LSeActivityType.eActShouRu) {
			LSJournalRecord journalRecord;
			LSeSubjectType leftSubject = null;
			LSeSubjectType rightSubject = null;
			
			// series2_models.1-?
			if (this.getActivity().getLAccounts() != null)
				for (Object obj : this.getActivity().getLAccounts()){
					// Only elements whose class is exactly LSAccount are used. The account type
					// selects entry 0, 1 or 2 of left group 0 for cash, bank or credit, and an
					// account without a positive amount adds nothing.
					if (LSAccount.class.equals(obj.getClass())) {
						LSAccount account = (LSAccount)obj;
						
						journalRecord = new LSJournalRecord();
						journalRecord.setTransID(localTrans.getID());
						journalRecord.setTransDate(localTrans.getTransDate());
						if (account.getType() == LSeAccount.eAcctCash)
							leftSubject = this.getActivity().getLShouldSubjects().get(0).get(0);//series2_catalogs.1.add 现金_0
						else if (account.getType() == LSeAccount.eAcctBank)
							leftSubject = this.getActivity().getLShouldSubjects().get(0).get(1);//series2_catalogs.2.add 银行存款_0
						else if (account.getType() == LSeAccount.eAcctCredit)
							leftSubject = this.getActivity().getLShouldSubjects().get(0).get(2);//series2_catalogs.3.add 其他货币资金_0
						if (leftSubject != null)
							journalRecord.setSubjectID(leftSubject.getIndex());
						
						journalRecord.setAmount(account.getAmount());
						
						journalRecord.setAccountID(account.getID());
						
						if (account.getAmount() > 0)
							journalRecords.add(journalRecord);
					}
				}
			
			//series2_models.?+1
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			rightSubject = this.getActivity().getRShouldSubjects().get(0).get(0);//series2_catalogs.8.add 收入_1
			if (rightSubject != null)
				journalRecord.setSubjectID(rightSubject.getIndex());
			
			// The income record is always added and holds the full amount negated.
			journalRecord.setAmount(0-trans.getShouldAmount());
			journalRecord.setCategoryID(trans.getCategoryID());
			journalRecords.add(journalRecord);
			
			//series2_models.?+2
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			leftSubject = this.getActivity().getLShouldSubjects().get(1).get(0);//series2_catalogs.9.add 挂账_2
			if (leftSubject != null)
				journalRecord.setSubjectID(leftSubject.getIndex());

			journalRecord.setAmount(trans.getUnpaidAmount());
			
			journalRecord.setStructureID(trans.getStructureID());
			
			// The unpaid amount is booked against a structure only when both the amount and the
			// structure ID are positive.
			if (journalRecord.getAmount() > 0 && journalRecord.getStructureID() > 0)
				journalRecords.add(journalRecord);
			
			//series2_models.?+3
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			leftSubject = this.getActivity().getLShouldSubjects().get(2).get(0);//series2_catalogs.12.add 应收账款_3
			if (leftSubject != null)
				journalRecord.setSubjectID(leftSubject.getIndex());

			// The same unpaid amount is booked as a receivable when a member ID is set. With
			// shouldAmount 100, cash 60, unpaid 40, structure 0 and member 7, the records are +60,
			// -100 and +40.
			journalRecord.setAmount(trans.getUnpaidAmount());
			
			journalRecord.setMemberID(trans.getMemberID());
			
			// When both a structure and a member are set, both records are added, each with the
			// full unpaid amount.
			if (journalRecord.getAmount() > 0 && journalRecord.getMemberID() > 0)
				journalRecords.add(journalRecord);
		}
		
		//设置金额记录
		this.getActivity().setJournalDatas(journalRecords);
	}
}
