/*
 * Posts an opening fixed-asset record, taken from the activity's original document as an
 * LSFixedTrans. validate checks the document and its asset id, stamps the stock date and, for an
 * existing document, reuses its batch id. buildJournalRecords derives the document amount from
 * quantity times price, then builds a debit tied to the asset and batch plus a negated credit.
 * afterSave adds or modifies the document and saveJournals adds each line with the transaction id;
 * either one sets errorCode 13 when a write fails.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.FixedTransManager;
import com.renmevo.littlestore.query.JournalRecordDao;

import java.util.ArrayList;

/**
 * 
 * 期初固定资产
 *
 */
public class OpeningFixedAssetPosting extends ActivityProcessor
{
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActChuShiDengJiGuDingZiChan;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();

		LSFixedTrans trans = (LSFixedTrans)getActivity().getOriginal();

		// The second check repeats the null test so a missing document doesn't throw here. Codes
		// 309 and 310 line up with these two results.
		checkResults.add(trans != null);
		checkResults.add(trans != null && trans.getAssetsID() > 0);
		checkCodes.add(309);
		checkCodes.add(310);

		boolean result = super.validate();
		if(result){
			trans.setStockDate(trans.getTransDate());
		}
		
		// A positive id means the document already exists, so the activity takes over its batch
		// id.
		if(result && trans.getID() > 0){
			this.getActivity().setBatchID(trans.getBatchID());
		}
	
		return result;
	}

	@Override
	protected void buildJournalRecords() 
	{
		LSFixedTrans trans = (LSFixedTrans)getActivity().getOriginal();

		// Quantity 4 at price 250 gives an amount of 1000, which also becomes the batch amount.
		// The stock count starts at the full quantity.
		trans.setAmount(trans.getQuantity() * trans.getPrice());
		trans.setStockCount(trans.getQuantity());
		trans.setBatchAmount(trans.getAmount());
		trans.setBatchMonths(trans.getMonths());
		
		// 日记账
		LSTransaction transRecord = new LSTransaction();
		transRecord.setID(getActivity().getTransID());
		transRecord.setActivityID(getActivity().getType().getIndex());
		transRecord.setTransDate(getActivity().getTransDate());
		transRecord.setAmount(getActivity().getAmount());
		transRecord.setMemo(getActivity().getMemo());
		getActivity().setTransObj(transRecord);

		// 分类账
		ArrayList journals = new ArrayList();
		if (getActivity().getType() == LSeActivityType.eActChuShiDengJiGuDingZiChan) {
			LSJournalRecord recLeft = new LSJournalRecord();
			recLeft.setTransID(trans.getID());
			recLeft.setTransDate(transRecord.getTransDate());
			
			LSeSubjectType subjectType = getActivity().getLShouldSubjects().get(0).get(0);;
			if(subjectType != null){
				recLeft.setSubjectID(subjectType.getIndex());
			}
			// Both ledger amounts come from the activity, while the asset and batch ids come from
			// the document.
			recLeft.setAmount(transRecord.getAmount());
			recLeft.setAssetsID(trans.getAssetsID());
			recLeft.setBatchID(trans.getBatchID());
			journals.add(recLeft);

			LSJournalRecord recRight = new LSJournalRecord();
			recRight.setTransID(trans.getID());
			recRight.setTransDate(transRecord.getTransDate());
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if(subjectType != null){
				recRight.setSubjectID(subjectType.getIndex());
			}
			recRight.setAmount(0 - transRecord.getAmount());
			journals.add(recRight);
		}

		getActivity().setJournalDatas(journals);		
	}

	@Override
	protected void afterSave() {
		if(errorCode <= 0){
			if(success){
				// For a new document, the newly assigned transaction id becomes both its id and
				// its batch id.
				if(!isUpdate){
					LSFixedTrans trans = (LSFixedTrans)getActivity().getOriginal();
					trans.setID(getActivity().getTransID());
					trans.setBatchID(trans.getID());
				}
			}
	
			// 保存单据
			if (isUpdate){
				success = FixedTransManager.getInstance().modify(getActivity().getOriginal(), BaseBiz.database);
			}else{
				success = FixedTransManager.getInstance().add(getActivity().getOriginal(), BaseBiz.database);
			}
	
			if(success == false){
				errorCode = 13;
			}
		}
	}

	@Override
	protected void saveJournals(){
		if(errorCode <= 0){
			ArrayList list = getActivity().getJournalDatas();
			for (Object objItem : list) {
				if(!LSJournalRecord.class.equals(objItem.getClass())){
					continue;
				}
				final LSJournalRecord item = (LSJournalRecord)objItem;
				item.setTransID(getActivity().getTransID());
				// On insert, asset lines get the transaction id as their batch id, matching the
				// batch id given to the document in afterSave. Lines without an asset keep their
				// own.
				if(!isUpdate && item.getAssetsID() > 0){
					item.setBatchID(getActivity().getTransID());
				}
			
				// The loop stops at the first failed insert and leaves errorCode at 13.
				success = JournalRecordDao.getInstance().add(item, BaseBiz.database);
				if(!success){
					errorCode = 13;
					break;
				}
			}
		}
	}
	
	
}
