/*
 * Posts a goods balance adjustment for the two activity types returned by getType2 and
 * formatMessage. validate requires an LSAdjustGoods source. buildJournalRecords turns the activity
 * into a transaction header and a balanced debit/credit pair. afterSave then writes stock rows
 * from the source's order list. On update, afterSave reads back the header stored by setTransObj,
 * so the journal step has to run first. All steps share the activity and the inherited success,
 * errorCode and isUpdate fields.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;

public class GoodsBalanceAdjust extends AdjustBase {
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActYuEZengJiaShangPin;
	}

	@Override
	public LSeActivityType formatMessage() {
		return LSeActivityType.eActYuEJianShaoShangPin;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		// A source of any other class throws ClassCastException here. A null source passes the
		// cast and fails the check tagged 309.
		LSAdjustGoods adjustGoods = (LSAdjustGoods)getActivity().getOriginal();
		checkResults.add(adjustGoods != null);
		checkCodes.add(309);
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
		
		// When the source document has an activity ID that differs from the type's index, the
		// document's ID is the one that is kept.
		if (getActivity().getOriginal() != null 
				&& getActivity().getOriginal().getActivityID() != trans.getActivityID()){
			trans.setActivityID(getActivity().getOriginal().getActivityID());
		}
		
		getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> list = new ArrayList<LSJournalRecord>();
		// Any other activity type leaves the journal list empty, and that empty list is still
		// stored.
		if (getActivity().getType() == LSeActivityType.eActYuEZengJiaShangPin
				|| getActivity().getType() == LSeActivityType.eActYuEJianShaoShangPin) {
			LSJournalRecord debitJournal = new LSJournalRecord();
			debitJournal.setTransID(trans.getID());
			debitJournal.setTransDate(trans.getTransDate());
			
			// The subject is the first entry of the first left-side list. A null entry leaves the
			// subject ID unset.
			LSeSubjectType subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			if (subjectType != null)
				debitJournal.setSubjectID(subjectType.getIndex());
			debitJournal.setAmount(trans.getAmount());
			list.add(debitJournal);
			
			LSJournalRecord creditJournal = new LSJournalRecord();
			creditJournal.setTransID(trans.getID());
			creditJournal.setTransDate(trans.getTransDate());
			
			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if (subjectType != null)
				creditJournal.setSubjectID(subjectType.getIndex());
			// The credit is the negated amount, so the pair sums to zero. For example, an amount
			// of 100 gives +100 and -100.
			creditJournal.setAmount(0 - trans.getAmount());
			list.add(creditJournal);
		}
		getActivity().setJournalDatas(list);
	}

	@Override
	protected void afterSave() {
		if (errorCode > 0)
			return;		
		
		if (success) {
			// A new document takes the transaction ID as its own ID. An update keeps the ID it
			// already has.
			if (!isUpdate)
				getActivity().getOriginal().setID(getActivity().getTransID());
		}
		
		// 库存处理 (单据修改则先删除LSInvoicingStock， 再添加)
		if (success) {
			if (isUpdate) {
				// On update, the stock rows for this transaction are removed first and then
				// re-added from the current order list. If removal fails, nothing is added.
				success = InvoicingStockDao.getInstance().remove(getActivity().getTransObj(), BaseBiz.database);
			}			
			
			if (success) {
				// The check compares exact classes, so a subclass of either bean matches neither
				// branch and no stock is written.
				if (LSInvoicingTrans.class.equals(getActivity().getOriginal().getClass())) {
					LSInvoicingTrans trans = (LSInvoicingTrans)getActivity().getOriginal();
					for (Object goods : trans.getOrderList()) {
						// Order list entries of any other class are skipped.
						if (LSInvoicingStock.class.equals(goods.getClass())) {
							LSInvoicingStock stock = (LSInvoicingStock)goods;
							stock.setTransID(getActivity().getTransID());
							stock.setStockDate(trans.getTransDate());
							
							// A storage ID of zero or less falls back to the default storage's ID.
							if (stock.getStorageID() <= 0)
								stock.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
							
							success = InvoicingStockDao.getInstance().add(stock, BaseBiz.database);
							if (!success) {
								// The first failed insert sets error code 13 and stops the loop.
								// Rows added before it are not removed here.
								errorCode = 13;
								return;
							}
						} 
					}
				} else if (LSAdjustGoods.class.equals(getActivity().getOriginal().getClass())) {
					LSAdjustGoods trans = (LSAdjustGoods)getActivity().getOriginal();
					for (Object goods : trans.getOrderList()) {
						if (LSInvoicingStock.class.equals(goods.getClass())) {
							LSInvoicingStock stock = (LSInvoicingStock)goods;
							stock.setTransID(getActivity().getTransID());
							stock.setStockDate(trans.getTransDate());
							
							if (stock.getStorageID() <= 0)
								stock.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
							
							success = InvoicingStockDao.getInstance().add(stock, BaseBiz.database);
							if (!success) {
								errorCode = 13;
								return;
							}
						} 
					}
				}
			}
		}
	}
}
