/*
 * Handles the sale of a fixed asset from a batch. validate checks the LSFixedTrans held as the
 * activity's original object. buildJournalRecords turns that object into a transaction header and
 * a list of journal records. afterSave writes the fixed-asset row once the main save has left no
 * error. validate has to run first, because on success it copies the batch ID onto the activity
 * and empties the account list when nothing was received. The three methods share the activity
 * object, the inherited check lists and the success, errorCode and isUpdate fields.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.FixedTransManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * 固定资产出售
 * 
 */
public class FixedAssetSale extends TransSaver {

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActGuDingZiChanChuShou;
	}
	
	@Override
	protected boolean validate() {
		boolean checkResult = true;
		
		// Both lists are rebuilt on every call, so a repeated validation keeps no results from an
		// earlier run.
		this.checkResults.clear();
		this.checkCodes.clear();
		
		LSFixedTrans trans = (LSFixedTrans)this.getActivity().getOriginal();
		
		// maxTransDate gives a date for this sale's asset and batch. The checks below compare it
		// with the sale date, so a sale cannot come before it.
		Date comingAssetTransDate = null;
		if (trans != null)
			comingAssetTransDate = FixedTransManager.getInstance().maxTransDate(trans.getAssetsID(), trans.getBatchID(), BaseBiz.database);
		Boolean newComingIsExist = FixedTransManager.getInstance().existsAssetTrans(trans.getAssetsID(),trans.getBatchID(), BaseBiz.database);
		// A sale that already has an ID is an edit, and its batch is taken as existing. A new sale
		// needs existsAssetTrans to find a record for the asset and batch.
		Boolean comingIsExist = trans.getID() > 0 ? Boolean.TRUE : newComingIsExist;
		
		checkResults.add(trans != null);//出售处理必须存在原始的FixedTrans
		checkResults.add(trans.getAssetsID() > 0);//必须指定出售资产ID
		checkResults.add(trans.getBatchID() > 0 && comingIsExist);//必须指定批次ID
		checkResults.add(trans.getQuantity() > 0);//出售数量必须大于0
		checkResults.add(trans.getPrice() > 0);//出售单价必须大于0
		checkResults.add(trans.getShouldAmount() > 0);//出售金额必须大于0
		checkResults.add(trans.getAmount() >= 0);//本次收款金额可以为0，或大于0
		checkResults.add(trans.getAmount() <= trans.getShouldAmount() || DoubleUtils.compare(trans.getAmount(), trans.getShouldAmount()) == 0);//实际收款金额不能超出应该收款金额
		checkResults.add(trans.getAmount() == 0 || (trans.getAmount() > 0 && this.getActivity().getLAccounts() != null && this.getActivity().getLAccounts().size() > 0));//如果实际收款大于0，必须指定账户类型
		checkResults.add(DoubleUtils.compare(trans.getAmount(), trans.getAccountsAmount()) == 0);//资金分配的金额总和必须等于实际支付金额
		checkResults.add(trans.isValidDatas());
		checkResults.add(trans.getUnpaidAmount() == 0 || (trans.getUnpaidAmount() != 0 && this.getActivity().getStructureID() > 0));//如果未收款项不为0，必须指定“挂账项目”
		checkResults.add(trans.getMonths() >= 0);
		checkResults.add(this.getActivity().getTransDate() != null);
		boolean memoValid = super.isMemoValid();
		checkResults.add(memoValid);
		checkResults.add(comingAssetTransDate != null);
		// Passes unless the date from maxTransDate compares as later than the sale's own date; an
		// equal date passes.
		boolean check = comingAssetTransDate != null && comingAssetTransDate.compareTo(trans.getTransDate()) != 1;
		checkResults.add(check);
		
		// One code is added per check, in the same order as the results above, so a check and its
		// code share a position. Adding or moving a check needs its code moved to match.
		checkCodes.add(309);
		checkCodes.add(310);
		checkCodes.add(311);
		checkCodes.add(312);
		checkCodes.add(313);
		checkCodes.add(304);
		checkCodes.add(330);
		checkCodes.add(331);
		checkCodes.add(307);
		checkCodes.add(332);
		checkCodes.add(333);
		checkCodes.add(308);
		checkCodes.add(314);
		checkCodes.add(302);
		checkCodes.add(306);
		checkCodes.add(323);
		checkCodes.add(322);

		checkResult = super.validate();
		
		// On an edit the activity takes the batch ID of the stored sale.
		if (checkResult && trans.getID() > 0)
			this.getActivity().setBatchID(trans.getBatchID());
		
		//如果实际支付金额等于0，则清空资金账户数据
		if (checkResult && trans.getAmount() == 0 && this.getActivity().getLAccounts() != null)
			this.getActivity().getLAccounts().clear();
		
		return checkResult;
	}

	@Override
	protected void buildJournalRecords() {
		LSFixedTrans trans = (LSFixedTrans)this.getActivity().getOriginal();
		//设置LSTransaction对象
		LSTransaction localTrans = new LSTransaction();
		// The header copies the activity's transaction ID, type index, date, amount and memo, and
		// is set on the activity before any record is built.
		localTrans.setID(this.getActivity().getTransID());
		localTrans.setActivityID(this.getActivity().getType().getIndex());
		localTrans.setTransDate(this.getActivity().getTransDate());
		localTrans.setAmount(this.getActivity().getAmount());
		localTrans.setMemo(this.getActivity().getMemo());
		
		this.getActivity().setTransObj(localTrans);
		
		//创建金额记录
		ArrayList<LSJournalRecord> journalRecords = new ArrayList<LSJournalRecord>();
		
		//以下添加series.2的金额记录内容
		
		if (this.getActivity().getType() == LSeActivityType.eActGuDingZiChanChuShou){
			// The records follow a fixed order: two pairs of left and right subjects with zero
			// amounts, one record per paying account, the fixed-asset record, then the hang-up
			// record.
			LSJournalRecord journalRecord;
			LSeSubjectType leftSubject;
			LSeSubjectType rightSubject;
			// amount is never changed below, so the first four records are always added with an
			// amount of zero.
			double amount = 0.0;
			
			//series2_models.1 
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(trans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			// Subjects are read by fixed positions. The left lists need groups 0 to 3, with three
			// entries in group 2 for cash, bank and credit, and the right lists need groups 0 to
			// 2. A shorter list throws IndexOutOfBoundsException.
			leftSubject = this.getActivity().getLShouldSubjects().get(0).get(0);//series2_catalogs.1.add 应收账款（或预收账款）_0
			if (leftSubject != null)
				journalRecord.setSubjectID(leftSubject.getIndex());
			
			journalRecord.setAmount(0D);
			
			journalRecord.setAssetsID(trans.getAssetsID());
			journalRecord.setBatchID(trans.getBatchID());
			
			journalRecords.add(journalRecord);
			
			//series2_models.2
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			rightSubject = this.getActivity().getRShouldSubjects().get(0).get(0);//series2_catalogs.2.add 应付账款（或预收账款）_0
			if (rightSubject != null)
				journalRecord.setSubjectID(rightSubject.getIndex());
			
			journalRecord.setAmount(0 - amount);
			
			journalRecord.setAssetsID(trans.getAssetsID());
			journalRecord.setBatchID(trans.getBatchID());
			
			journalRecords.add(journalRecord);
			
			//series2_models.3
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(trans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			leftSubject = this.getActivity().getLShouldSubjects().get(1).get(0);//series2_catalogs.3.add 应收账款_1
			if (leftSubject != null)
				journalRecord.setSubjectID(leftSubject.getIndex());
			
			journalRecord.setAmount(0);
			
			journalRecord.setAssetsID(trans.getAssetsID());
			journalRecord.setBatchID(trans.getBatchID());
			
			journalRecords.add(journalRecord);
			
			//series2_models.4
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			rightSubject = this.getActivity().getRShouldSubjects().get(1).get(0);//series2_catalogs.4.add 预收账款_1
			if (rightSubject != null)
				journalRecord.setSubjectID(rightSubject.getIndex());
			
			journalRecord.setAmount(0 - amount);
			
			journalRecord.setAssetsID(trans.getAssetsID());
			journalRecord.setBatchID(trans.getBatchID());
			
			journalRecords.add(journalRecord);
			
			//series2_models.5-?
			if (this.getActivity().getLAccounts() != null)
				for (Object obj : this.getActivity().getLAccounts()){
					if (LSAccount.class.equals(obj.getClass())) {
						LSAccount account = (LSAccount)obj;
						
						journalRecord = new LSJournalRecord();
						journalRecord.setTransID(trans.getID());
						journalRecord.setTransDate(localTrans.getTransDate());
						// The account type picks the entry in left group 2: cash 0, bank 1, credit
						// 2.
						if (account.getType() == LSeAccount.eAcctCash)
							rightSubject = this.getActivity().getLShouldSubjects().get(2).get(0);//series2_catalogs.5.add 现金_2
						else if (account.getType() == LSeAccount.eAcctBank)
							rightSubject = this.getActivity().getLShouldSubjects().get(2).get(1);//series2_catalogs.6.add 银行存款_2
						else if (account.getType() == LSeAccount.eAcctCredit)
							rightSubject = this.getActivity().getLShouldSubjects().get(2).get(2);//series2_catalogs.7.add 其他货币资金_2
						if (rightSubject != null)
							journalRecord.setSubjectID(rightSubject.getIndex());
						
						journalRecord.setAmount(account.getAmount());
						
						journalRecord.setAccountID(account.getID());
						
						// An account with a zero or negative amount adds no record.
						if (account.getAmount() > 0)
							journalRecords.add(journalRecord);
					}
				}
			
			//series2_models.?+1
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(trans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			rightSubject = this.getActivity().getRShouldSubjects().get(2).get(0);//series2_catalogs.8.add 固定资产_2
			if (rightSubject != null)
				journalRecord.setSubjectID(rightSubject.getIndex());
			
			// The asset record holds the negated sale amount and is kept only when that is below
			// zero, that is, when shouldAmount is above zero.
			journalRecord.setAmount(0 - trans.getShouldAmount());
			
			journalRecord.setAssetsID(trans.getAssetsID());
			journalRecord.setBatchID(trans.getBatchID());
			
			if (journalRecord.getAmount() < 0)
				journalRecords.add(journalRecord);
			
			//series2_models.?+2
			journalRecord = new LSJournalRecord();
			journalRecord.setTransID(localTrans.getID());
			journalRecord.setTransDate(localTrans.getTransDate());
			leftSubject = this.getActivity().getLShouldSubjects().get(3).get(0);//series2_catalogs.9.add 挂账_3
			if (leftSubject != null)
				journalRecord.setSubjectID(leftSubject.getIndex());

			// The hang-up record takes the unpaid amount and the structure ID and is kept only
			// when the amount is positive. With shouldAmount 500, cash 300 and unpaid 200, the
			// kept amounts are +300, -500 and +200, which net to zero.
			journalRecord.setAmount(trans.getUnpaidAmount());
			
			journalRecord.setStructureID(trans.getStructureID());
			
			if (journalRecord.getAmount() > 0)
				journalRecords.add(journalRecord);
		}
		
		//设置金额记录
		this.getActivity().setJournalDatas(journalRecords);
	}

	@Override
	protected void afterSave() {
		//保存成功之后，保存固定资产交易数据
		if (errorCode <= 0) {
			// A new sale takes the transaction ID just assigned to the activity, so its
			// fixed-asset row points at the saved transaction; an edit keeps its own ID.
			if (isUpdate == false && this.getActivity().getOriginal() != null){
				LSFixedTrans trans = (LSFixedTrans)getActivity().getOriginal();
				trans.setID(this.getActivity().getTransID());
			}
			
			//保存固定资产交易
			if (isUpdate)
				success = FixedTransManager.getInstance().modify(getActivity().getOriginal(), BaseBiz.database);
			else
				success = FixedTransManager.getInstance().add(getActivity().getOriginal(), BaseBiz.database);
		
			if (success == false) {
				// Code 13 marks that the main save went through but the fixed-asset row did not.
				errorCode = 13;//保存相关活动数据失败
			}
		}
	}
}
