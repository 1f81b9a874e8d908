/*
 * Posts a stock count adjustment over a list of goods in one storage. validate requires an
 * LSAdjustGoodsQuantity source with an order key, a passing subject-compatibility check, and a
 * non-empty adjust list with no negative counts. buildJournalRecords writes a transaction header
 * plus one debit/credit pair per goods, valued at each item's profit or loss. afterSave saves an
 * invoicing document record, then one stock row per goods holding the counted quantity and its
 * change. On update, afterSave uses the header stored by setTransObj to remove the earlier stock
 * rows.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;

public class GoodsQuantityAdjust extends AdjustBase {
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActAdjustGoodsQuantityUp;
	}

	@Override
	public LSeActivityType formatMessage() {
		return LSeActivityType.eActAdjustGoodsQuantityDown;
	}
	
	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		LSAdjustGoodsQuantity quantity = null;
		boolean ok = false;
		// ok becomes true only for a non-empty list, and any negative real count resets it. For
		// example, counts 3 and 0 pass, counts 3 and -1 fail, and an empty list fails.
		if (LSAdjustGoodsQuantity.class.equals(getActivity().getOriginal().getClass())) {
			quantity = (LSAdjustGoodsQuantity)getActivity().getOriginal();
			ok = quantity.getAdjustList().size() > 0;
			for (LSGoods goods : quantity.getAdjustList()) {
				if (goods.getRealCount() < 0) {
					// 减少后不能有负库存
					ok = false;
					break;
				}
			}
		}
		// Results follow the order of the codes below: source 309, order key 334, subject
		// compatibility 335, list check 341.
		checkResults.add(quantity != null); // 有余额调整商品
		checkResults.add(quantity != null && quantity.getOrderKey() != null && quantity.getOrderKey().length() > 0); // 有单据编号
		checkResults.add(checkSubjectCompatible(quantity.getOrderKey(), quantity.getID()));
		checkResults.add(ok);
		checkCodes.add(309);
		checkCodes.add(334);
		checkCodes.add(335);
		checkCodes.add(341);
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
		
		if (getActivity().getOriginal() != null 
				&& getActivity().getOriginal().getActivityID() != trans.getActivityID()){
			trans.setActivityID(getActivity().getOriginal().getActivityID());
		}
		
		getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> list = new ArrayList<LSJournalRecord>();
		// Any other activity type produces an empty journal list.
		if (getActivity().getType() == LSeActivityType.eActAdjustGoodsQuantityUp
				|| getActivity().getType() == LSeActivityType.eActAdjustGoodsQuantityDown) {
			//先构建分录
			ArrayList<LSJournalRecord> jlist = new ArrayList<LSJournalRecord>();
			// These zero-amount templates carry the transaction, date, subject and goods object
			// type. Each stored record is a fresh copy of them.
			LSJournalRecord debitJournal = new LSJournalRecord();
			debitJournal.setTransID(trans.getID());
			debitJournal.setTransDate(trans.getTransDate());

			LSeSubjectType subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			if (subjectType != null)
				debitJournal.setSubjectID(subjectType.getIndex());
			debitJournal.setAmount(0);
			debitJournal.setObjType(LSeObjectType.kObjGoods);
			debitJournal.setObjID(0);
			jlist.add(debitJournal);

			LSJournalRecord creditJournal = new LSJournalRecord();
			creditJournal.setTransID(trans.getID());
			creditJournal.setTransDate(trans.getTransDate());

			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if (subjectType != null)
				creditJournal.setSubjectID(subjectType.getIndex());
			creditJournal.setAmount(0);
			creditJournal.setObjType(LSeObjectType.kObjGoods);
			creditJournal.setObjID(0);
			jlist.add(creditJournal);
			
			// 一个商品调整就相当于一笔分录
			LSAdjustGoodsQuantity trans1 = (LSAdjustGoodsQuantity)getActivity().getOriginal();
			// Each goods yields one debit and one credit, so n goods give 2n records.
			for (LSGoods goods : trans1.getAdjustList()) {
				
				// 由一条分录根据一条商品库存产生一条借分录
				debitJournal = jlist.get(0);
				LSJournalRecord journalRec = new LSJournalRecord();
				journalRec.setTransID(debitJournal.getTransID());
				journalRec.setID(debitJournal.getID());
				journalRec.setSubjectID(debitJournal.getSubjectID());
				journalRec.setAmount(debitJournal.getAmount());
				journalRec.setObjType(debitJournal.getObjType());
				journalRec.setObjID(debitJournal.getObjID());
				journalRec.setTransDate(debitJournal.getTransDate());
				
				// For example, goods with profit or loss 20 and -5 give debits of 20 and -5 and
				// credits of -20 and 5, each tied to its goods ID.
				journalRec.setAmount(goods.getRealProfitLoss());
				journalRec.setObjID(goods.getID());
				
				list.add(journalRec);
				
				// 由一条分录根据一条商品库存产生一条贷分录
				creditJournal = jlist.get(1);
				LSJournalRecord journalRec1 = new LSJournalRecord();
				journalRec1.setTransID(creditJournal.getTransID());
				journalRec1.setID(creditJournal.getID());
				journalRec1.setSubjectID(creditJournal.getSubjectID());
				// The template amount here is zero and is replaced two steps later.
				journalRec1.setAmount(creditJournal.getAmount());
				journalRec1.setObjType(creditJournal.getObjType());
				journalRec1.setObjID(creditJournal.getObjID());
				journalRec1.setTransDate(creditJournal.getTransDate());
				
				journalRec1.setAmount(0-goods.getRealProfitLoss());
				journalRec1.setObjID(goods.getID());
				
				list.add(journalRec1);
			}
		}
		getActivity().setJournalDatas(list);
	}

	@Override
	protected void afterSave() {
		if (errorCode > 0)
			return;		
		
		if (success) {
			// A new document takes the transaction ID, and the invoicing record below reuses it as
			// its own ID.
			if (!isUpdate)
				getActivity().getOriginal().setID(getActivity().getTransID());
		}
		
		// 保存单据
		if (success) {
			LSInvoicingTrans invoicingTrans = new LSInvoicingTrans();
			LSAdjustGoodsQuantity trans = (LSAdjustGoodsQuantity)getActivity().getOriginal();
			
			invoicingTrans.setID(trans.getID());
			invoicingTrans.setOrderKey(trans.getOrderKey());
			invoicingTrans.setTransDate(trans.getTransDate());
			invoicingTrans.setAmount(trans.getAmount());
			invoicingTrans.setShouldAmount(trans.getAmount());
			// For this document kind, the structure ID field holds the storage ID.
			invoicingTrans.setStructureID(trans.getStorageID());			
			
			// An update modifies the existing record, otherwise a new one is added. On failure,
			// error code 13 is set and the stock step is skipped.
			if (isUpdate)
				success = InvoicingTransDao.getInstance().modify(invoicingTrans, BaseBiz.database);
			else
				success = InvoicingTransDao.getInstance().add(invoicingTrans, BaseBiz.database);
			if (!success)
				errorCode = 13;
		}
		
		// 库存处理 (单据修改则先删除LSInvoicingStock， 再添加)
		if (success) {
			if (isUpdate) {
				// On update, the old stock rows for this transaction are removed before the list
				// is written again.
				success = InvoicingStockDao.getInstance().remove(getActivity().getTransObj(), BaseBiz.database);
			}
			
			if (success) {
				if (LSAdjustGoodsQuantity.class.equals(getActivity().getOriginal().getClass())) {
					LSAdjustGoodsQuantity trans = (LSAdjustGoodsQuantity)getActivity().getOriginal();
					for (LSGoods goods : trans.getAdjustList()) {
						LSInvoicingStock stock = new LSInvoicingStock();
						stock.setTransID(getActivity().getTransID());
						stock.setStockDate(trans.getTransDate());
						
						stock.setGoodsID(goods.getID());
						// Quantity is the counted amount and stock count is the change from the
						// booked count. For example, a real count of 8 against a stock count of 10
						// stores 8 and -2.
						stock.setQuantity(goods.getRealCount());
						stock.setStockCount(goods.getRealCount() - goods.getStockCount());
						stock.setCosts(goods.getRealProfitLoss());
						// The document's storage is used, and a value of zero or less falls back
						// to the default storage.
						stock.setStorageID(trans.getStorageID());
						if (stock.getStorageID() <= 0)
							stock.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
						
						success = InvoicingStockDao.getInstance().add(stock, BaseBiz.database);
						// The first failed insert sets error code 13 and stops the loop. Rows
						// added before it are not removed here.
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
