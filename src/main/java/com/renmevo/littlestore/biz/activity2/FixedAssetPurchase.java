/*
 * Records the purchase of a fixed asset batch. validate collects pairs of check results and error
 * codes about the original LSFixedTrans and the activity, then takes its result from
 * super.validate(). buildJournalRecords sets the batch's starting values on the original. It then
 * builds one positive record for the amount owed, one negative record per paying account and one
 * negative record for the unpaid rest. afterSave stores the original, giving a new one its own ID
 * as batch ID.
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

import java.util.ArrayList;
import java.util.Iterator;

public class FixedAssetPurchase extends TransSaver{

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActGuDingZiChanGouZhi;
	}

	@Override
	protected boolean validate() {
		// Both lists are cleared and appended in step, so each result lines up with the error code
		// at the same index.
		this.checkResults.clear();
		this.checkCodes.clear();
		
		LSFixedTrans originalTrans = (LSFixedTrans) this.getActivity().getOriginal();
		// Used only by check 311.
		Boolean canDelete = com.renmevo.littlestore.query.FixedTransManager.getInstance().existsTrans(originalTrans.getAssetsID(),originalTrans.getBatchID(),BaseBiz.database);
		
		this.checkResults.add(originalTrans != null); this.checkCodes.add(309);
		this.checkResults.add(originalTrans.getAssetsID() > 0); this.checkCodes.add(310);
		// A saved entry (ID > 0) must already have a batch, and existsTrans must report it.
		this.checkResults.add(originalTrans.getID()==0 || (originalTrans.getID() > 0 && originalTrans.getBatchID() > 0 && canDelete)); this.checkCodes.add(311);
		this.checkResults.add(originalTrans.getQuantity() > 0); this.checkCodes.add(312);
		this.checkResults.add(originalTrans.getPrice() > 0); this.checkCodes.add(313);
		this.checkResults.add(originalTrans.getShouldAmount() > 0); this.checkCodes.add(304);
		this.checkResults.add(originalTrans.getAmount() >= 0); this.checkCodes.add(330);
		// The paid amount may not exceed the owed amount; equality within DoubleUtils tolerance
		// also passes.
		this.checkResults.add(originalTrans.getAmount() <= originalTrans.getShouldAmount() || DoubleUtils.compare(originalTrans.getAmount(), originalTrans.getShouldAmount())==0);this.checkCodes.add(331);
		// Any payment needs at least one paying account, and the next check requires the payment
		// to equal the accounts' total.
		this.checkResults.add(originalTrans.getAmount() == 0 || (originalTrans.getAmount() > 0 && this.getActivity().getRAccounts() != null && this.getActivity().getRAccounts().size() > 0)); this.checkCodes.add(307);
		this.checkResults.add(DoubleUtils.compare(originalTrans.getAmount(), originalTrans.getAccountsAmount())==0); this.checkCodes.add(332);
		this.checkResults.add(originalTrans.isValidDatas()); this.checkCodes.add(333);
		// An unpaid balance must name the structure it is owed to.
		this.checkResults.add(originalTrans.getUnpaidAmount() == 0 || (originalTrans.getUnpaidAmount() != 0 && this.getActivity().getStructureID() > 0)); this.checkCodes.add(308);
		this.checkResults.add(originalTrans.getMonths() >= 0); this.checkCodes.add(314);
		
		this.checkResults.add(this.getActivity().getTransDate() == null ? false : true); this.checkCodes.add(302);
		
		this.checkResults.add(super.isMemoValid());this.checkCodes.add(306);
		
		boolean rtn = super.validate();
		
		// An edited purchase keeps its existing batch.
		if(rtn && originalTrans.getID() > 0){
			this.getActivity().setBatchID(originalTrans.getBatchID());
		}
		
		// With nothing paid, the account entries are discarded, so no payment records are built.
		if(rtn && originalTrans.getAmount() == 0 && this.getActivity().getRAccounts() != null){
			this.getActivity().getRAccounts().clear();
		}
				
		return rtn;
	}

	@Override
	protected void buildJournalRecords() {
		LSFixedTrans originalTrans = (LSFixedTrans) this.getActivity().getOriginal();
		// Sets the batch's starting state: e.g. quantity 3 at price 200 gives shouldAmount 600,
		// stockCount 3 and batchAmount 600, with batchMonths taken from months.
		originalTrans.setShouldAmount(originalTrans.getQuantity()*originalTrans.getPrice());//应付金额
		originalTrans.setStockCount(originalTrans.getQuantity());//持有数量
		originalTrans.setBatchAmount(originalTrans.getShouldAmount());//批次金额
		originalTrans.setBatchMonths(originalTrans.getMonths());//固定资产提折旧月数
		
		LSTransaction trans = new LSTransaction();
		trans.setID(this.getActivity().getTransID());
		trans.setActivityID(getActivity().getType().getIndex());
		trans.setTransDate(this.getActivity().getTransDate());
		trans.setAmount(this.getActivity().getAmount());
		trans.setMemo(this.getActivity().getMemo());
		
		this.getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> journalDatas = new ArrayList<LSJournalRecord>();

		if((this.getActivity().getType() == LSeActivityType.eActGuDingZiChanGouZhi)){
			LSJournalRecord jRecord = new LSJournalRecord();
			jRecord.setTransID(trans.getID());
			jRecord.setTransDate(trans.getTransDate());
			
			ArrayList<LSeSubjectType> lShould = this.getActivity().getLShouldSubjects().get(0);
			LSeSubjectType subjectType=lShould.get(0);
			
			if(subjectType != null) jRecord.setSubjectID(subjectType.getIndex());
			jRecord.setAmount(originalTrans.getShouldAmount());
			jRecord.setAssetsID(originalTrans.getAssetsID());
			jRecord.setBatchID(originalTrans.getBatchID());
			
			// A zero owed amount produces no record.
			if(jRecord.getAmount() > 0) journalDatas.add(jRecord);
			
			if(this.getActivity().getRAccounts() != null){
				Iterator<LSAccount> accounts = this.getActivity().getRAccounts().iterator();
				while(accounts.hasNext()){
					Object obj = accounts.next();
					if(LSAccount.class.equals(obj.getClass())){
						LSAccount account = (LSAccount) obj;
						
						jRecord = new LSJournalRecord();
						jRecord.setTransID(originalTrans.getID());
						jRecord.setTransDate(trans.getTransDate());
						// The subject is picked by account type from the first R subject list:
						// cash index 0, bank 1, credit 2. Any other type reuses the previous
						// subjectType.
						if(account.getType() == LSeAccount.eAcctCash){
							subjectType = this.getActivity().getRShouldSubjects().get(0).get(0);
						}else if(account.getType() == LSeAccount.eAcctBank){
							subjectType = this.getActivity().getRShouldSubjects().get(0).get(1);
						}else if(account.getType() == LSeAccount.eAcctCredit){
							subjectType = this.getActivity().getRShouldSubjects().get(0).get(2);
						}
						if(subjectType != null) jRecord.setSubjectID(subjectType.getIndex());
						jRecord.setAmount(0.0 - account.getAmount());
						jRecord.setAccountID(account.getID());
						// Only accounts with a positive amount produce a record.
						if(jRecord.getAmount() < 0) journalDatas.add(jRecord);
					}
				}
			}
										
			jRecord = new LSJournalRecord();
			jRecord.setTransID(trans.getID());
			jRecord.setTransDate(trans.getTransDate());
			// e.g. owed 600 with 400 paid in cash and unpaid 200 yields +600, -400 and -200,
			// netting to zero.
			ArrayList<LSeSubjectType> lShould3 = this.getActivity().getRShouldSubjects().get(1);
			subjectType=lShould3.get(0);
			if(subjectType != null) jRecord.setSubjectID(subjectType.getIndex());
			
			jRecord.setAmount(0.0 - originalTrans.getUnpaidAmount());//未付的金额就是挂欠的金额
			jRecord.setStructureID(originalTrans.getStructureID());
			
			if(jRecord.getAmount() < 0) journalDatas.add(jRecord);
		}
		
		this.getActivity().setJournalDatas(journalDatas);
	}

	/**
	 * Skipped when an error is already set. It sets success and uses errorCode 13 when storing
	 * fails.
	 */
	@Override
	protected void afterSave(){
		if(errorCode > 0){
			return;
		}
		
		// A new purchase takes the saved transaction ID and uses it as its batch ID, so each
		// purchase starts its own batch.
		if(!this.isUpdate && this.getActivity().getOriginal() != null){
			LSFixedTrans o = (LSFixedTrans) this.getActivity().getOriginal();
			o.setID(this.getActivity().getTransID());
			//此时设置批次ID
			o.setBatchID(o.getID());
		}
		
		if(this.isUpdate){
			this.success = com.renmevo.littlestore.query.FixedTransManager.getInstance().modify(this.getActivity().getOriginal(), BaseBiz.database);	
		}else{
			this.success = com.renmevo.littlestore.query.FixedTransManager.getInstance().add(this.getActivity().getOriginal(), BaseBiz.database);			
		}
		
		if(!this.success){
			this.errorCode = 13;
		}
	}

}
