/*
 * Posts an increase to a fund account's balance as a two-line ledger entry. validate requires at
 * least one account before deferring to the inherited checks. buildJournalRecords fills a
 * transaction header from the activity and stores it with setTransObj. It then pairs a debit line
 * for the first account with a credit line of the negated amount, so the two lines sum to zero.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

/**
 * 
 * 增加账户余额
 *
 */
public class AccountBalanceIncrease extends AdjustBase  
{
	@Override
	public LSeActivityType getType2()
	{
		return LSeActivityType.eActYuEZengJiaZhangHu;
	}

	/**
	 * 减少账户余额的活动类型
	 */
	@Override
	public LSeActivityType formatMessage()
	{
		return LSeActivityType.eActYuEJianShaoZhangHu;
	}

	@Override
	protected boolean validate() 
	{
		// Both lists are rebuilt on each call, and results and codes are appended in matching
		// order, so the non-empty account check sits at the same index as code 307.
		checkResults.clear();
		checkCodes.clear();

		checkResults.add(getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0);
		checkCodes.add(307);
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
		
		//原始单据的活动号不同时，沿用原始单据的活动号
		if((getActivity().getOriginal() != null) 
			&& (getActivity().getOriginal().getActivityID() != trans.getActivityID())){
			// When an original document is attached and its activity id differs, that id replaces
			// the one derived from the activity type.
			trans.setActivityID(getActivity().getOriginal().getActivityID());
		}

		getActivity().setTransObj(trans);

		// 分类账
		ArrayList journals = new ArrayList();
		// Ledger lines are built only for the increase and decrease types. Any other type stores
		// an empty list.
		if (getActivity().getType() == LSeActivityType.eActYuEZengJiaZhangHu
				|| getActivity().getType() == LSeActivityType.eActYuEJianShaoZhangHu) {
			// 取第一个账户
			LSAccount account = null;
			if (getActivity().getLAccounts() != null) {
				account = (LSAccount)getActivity().getLAccounts().get(0);
			}
			
			// 借方
			LSJournalRecord recLeft = new LSJournalRecord();
			recLeft.setTransID(trans.getID());
			recLeft.setTransDate(trans.getTransDate());
			
			LSeSubjectType subjectType = null;
			// The debit subject comes from the first row of left-hand subjects by account type:
			// cash takes index 0, bank 1 and credit 2. Any other type leaves the debit without a
			// subject id.
			if(account.getType() == LSeAccount.eAcctCash) {
				//现金部分
				subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			}else if(account.getType() == LSeAccount.eAcctBank){
				//银行部分
				subjectType = getActivity().getLShouldSubjects().get(0).get(1);
			}else if(account.getType() == LSeAccount.eAcctCredit){
				//信用部分
				subjectType = getActivity().getLShouldSubjects().get(0).get(2);
			}else{
				subjectType = null;
			}
			
			if(subjectType != null){
				recLeft.setSubjectID(subjectType.getIndex());
			}
			
			recLeft.setAmount(trans.getAmount());
			recLeft.setAccountID(account.getID());
			journals.add(recLeft);

			// 贷方
			LSJournalRecord recRight = new LSJournalRecord();
			recRight.setTransID(trans.getID());
			recRight.setTransDate(trans.getTransDate());
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if(subjectType != null){
				recRight.setSubjectID(subjectType.getIndex());
			}
			// The credit mirrors the debit: an amount of 150 gives +150 on the account line and
			// -150 here. This line carries no account id.
			recRight.setAmount(0 - trans.getAmount());
			journals.add(recRight);
		}

		getActivity().setJournalDatas(journals);		
	}

}
